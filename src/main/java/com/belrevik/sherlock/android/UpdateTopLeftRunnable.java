/*
 * Shows or hides the overlay's top-left icon and its text together, using GONE so hidden views
 * take no space; the label also gets a sans-serif typeface each run.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.sherlock.R;

class UpdateTopLeftRunnable implements Runnable {
	final MainOverlayFragment fragment;
	final boolean visible;

	UpdateTopLeftRunnable(MainOverlayFragment fragment, boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void run() {
		ImageView icon = (ImageView) fragment.overlayRoot.findViewById(R.id.main_overlay_top_left_icon);
		icon.setVisibility(visible ? View.VISIBLE : View.GONE);
		TextView label = (TextView) fragment.overlayRoot.findViewById(R.id.main_overlay_top_left_text);
		// The typeface is set even when hiding, so the label already has it when it is shown
		// later.
		label.setTypeface(Typeface.SANS_SERIF);
		label.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
