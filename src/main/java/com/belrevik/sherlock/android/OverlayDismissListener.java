/*
 * Each click rebuilds the overlay's debug menu with false and, unlike DismissAndResetListener,
 * leaves the saved game state alone.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener {
	final MainOverlayFragment fragment;

	OverlayDismissListener(MainOverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.rebuildDebugMenu(false);
	}

}
