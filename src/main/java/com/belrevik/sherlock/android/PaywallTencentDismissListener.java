/*
 * Handles the Tencent paywall's dismiss button by closing the popup and re-enabling the main
 * overlay.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class PaywallTencentDismissListener implements View.OnClickListener {

	final PaywallPopup owner;

	PaywallTencentDismissListener(PaywallPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
	}

}
