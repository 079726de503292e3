/*
 * Each click flips the overlay panel by passing the negation of the fragment's current menuOpen
 * flag to setPanelVisible.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final MainOverlayFragment fragment;

	ToggleClickListener(MainOverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.setPanelVisible(!fragment.menuOpen);
	}

}
