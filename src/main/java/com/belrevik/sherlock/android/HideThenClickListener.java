/*
 * Hides the icon with GONE first and then forwards the click, so the wrapped listener already runs
 * with the icon gone, the reverse of ClickThenHideListener.
 */
package com.belrevik.sherlock.android;

import android.view.View;
import android.widget.ImageView;

class HideThenClickListener implements View.OnClickListener {
	final MainOverlayFragment fragment;
	final ImageView icon;
	final View.OnClickListener listener;

	HideThenClickListener(MainOverlayFragment fragment, ImageView icon, View.OnClickListener listener) {
		this.fragment = fragment;
		this.icon = icon;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		ImageView icon = this.icon;
		icon.setVisibility(View.GONE);
		this.listener.onClick(v);
	}

}
