/*
 * Handles the extra paywall's purchase button: it closes the popup first and then starts the
 * platform purchase of the product given at construction.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.model.billing.CaseGroup;

class ExtraPaywallPurchaseListener implements View.OnClickListener {

	final ExtraPaywallPopup owner;
	final CaseGroup product;

	ExtraPaywallPurchaseListener(ExtraPaywallPopup owner, CaseGroup product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
		GamePopups.purchaseProduct(owner.activity, product);
	}

}
