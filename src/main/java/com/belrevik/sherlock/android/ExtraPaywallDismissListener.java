/*
 * Handles the extra paywall's dismiss button by closing the popup and re-enabling the main
 * overlay.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class ExtraPaywallDismissListener implements View.OnClickListener {

	final ExtraPaywallPopup owner;

	ExtraPaywallDismissListener(ExtraPaywallPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
	}

}
