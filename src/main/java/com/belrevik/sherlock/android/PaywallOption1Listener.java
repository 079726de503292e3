/*
 * Handles the paywall's first purchase button: it closes the popup and then starts buying the case
 * group passed in, which PaywallPopup sets to product A.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.model.billing.CaseGroup;

class PaywallOption1Listener implements View.OnClickListener {

	final PaywallPopup owner;
	final CaseGroup card;

	PaywallOption1Listener(PaywallPopup owner, CaseGroup card) {
		this.owner = owner;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
		GamePopups.purchaseProduct(owner.activity, card);
	}

}
