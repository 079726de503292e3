/*
 * Handles the paywall popup's dismiss button by closing the popup and re-enabling the main
 * overlay.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class PaywallDismissListener implements View.OnClickListener {

	final PaywallPopup owner;

	PaywallDismissListener(PaywallPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
	}

}
