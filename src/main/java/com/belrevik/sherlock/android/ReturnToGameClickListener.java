/*
 * Handles the inventory's top-right back button by asking the stored activity to show
 * YouMenuFragment.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class ReturnToGameClickListener implements View.OnClickListener {
	final InventoryFragment fragment;
	final GameActivity activity;

	ReturnToGameClickListener(InventoryFragment fragment, GameActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showScreen(YouMenuFragment.class);
	}
}
