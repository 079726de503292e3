/*
 * Wraps another click listener: the wrapped action runs first, and only afterwards is the given
 * icon hidden with GONE.
 */
package com.belrevik.sherlock.android;

import android.view.View;
import android.widget.ImageView;

class ClickThenHideListener implements View.OnClickListener {
	final MainOverlayFragment fragment;
	final View.OnClickListener listener;
	final ImageView icon;

	ClickThenHideListener(MainOverlayFragment fragment, View.OnClickListener listener, ImageView icon) {
		this.fragment = fragment;
		this.listener = listener;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		// If the wrapped listener throws, the icon stays visible.
		listener.onClick(v);
		ImageView icon = this.icon;
		icon.setVisibility(View.GONE);
	}

}
