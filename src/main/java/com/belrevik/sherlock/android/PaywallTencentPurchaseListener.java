/*
 * Handles the Tencent paywall's only purchase button: it closes the popup and then starts buying
 * the case group given, which PaywallPopup sets to product C.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.model.billing.CaseGroup;

class PaywallTencentPurchaseListener implements View.OnClickListener {

	final PaywallPopup owner;
	final CaseGroup card;

	PaywallTencentPurchaseListener(PaywallPopup owner, CaseGroup card) {
		this.owner = owner;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
		GamePopups.purchaseProduct(owner.activity, card);
	}

}
