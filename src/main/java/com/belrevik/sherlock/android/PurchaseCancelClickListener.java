/*
 * Handles the No button of the purchase popup by asking the activity to remove the popup; nothing
 * is bought.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class PurchaseCancelClickListener implements View.OnClickListener {
	final ItemPurchaseDialogCallback callback;

	PurchaseCancelClickListener(ItemPurchaseDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.removeFragment(callback.dialog);
	}
}
