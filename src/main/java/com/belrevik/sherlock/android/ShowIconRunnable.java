/*
 * Makes the given icon VISIBLE when run, so callers can post the change to the UI thread; it
 * undoes the GONE that the hide listeners set.
 */
package com.belrevik.sherlock.android;

import android.view.View;
import android.widget.ImageView;

class ShowIconRunnable implements Runnable {
	final MainOverlayFragment fragment;
	final ImageView icon;
	
	ShowIconRunnable(MainOverlayFragment fragment, ImageView icon) {
		this.fragment = fragment;
		this.icon = icon;
		
	}
	
	@Override
	public void run() {
		ImageView icon = this.icon;
		icon.setVisibility(View.VISIBLE);
	}

}
