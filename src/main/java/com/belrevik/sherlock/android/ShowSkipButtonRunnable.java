/*
 * Turns the overlay's top-right area into a skip button: it hides all top-right icons, loads the
 * skip image into the top-right icon view, then shows that view with the listener or hides it
 * again.
 */
package com.belrevik.sherlock.android;

import android.view.View;
import android.widget.ImageView;

import com.belrevik.sherlock.R;

class ShowSkipButtonRunnable implements Runnable {
	final MainOverlayFragment fragment;
	final boolean show;
	final View.OnClickListener listener;

	ShowSkipButtonRunnable(MainOverlayFragment fragment, boolean show,
			View.OnClickListener listener) {
		this.fragment = fragment;
		this.show = show;
		this.listener = listener;
	}

	@Override
	public void run() {
		fragment.hideTopRightIcons();
		ImageView view = fragment.loadIcon(R.id.main_overlay_top_right_icon,
				"app_assets/A2_Generic_Buttons/iconbtn_skip_01.png");
		// When hiding, the earlier listener stays attached, but a GONE view gets no clicks.
		if (!show) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(listener);
		}
	}

}
