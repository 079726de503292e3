/*
 * Hides an icon and its text label before delegating the click, so the wrapped listener runs with
 * both views already removed from layout.
 */
package com.belrevik.sherlock.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HideViewsClickListener implements View.OnClickListener {
	final MainOverlayFragment fragment;
	final ImageView icon;
	final TextView label;
	final View.OnClickListener listener;

	HideViewsClickListener(MainOverlayFragment fragment, ImageView icon, TextView label, View.OnClickListener listener) {
		this.fragment = fragment;
		this.icon = icon;
		this.label = label;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// GONE, not INVISIBLE, so neither view keeps its space.
		icon.setVisibility(View.GONE);
		label.setVisibility(View.GONE);
		listener.onClick(v);
	}

}
