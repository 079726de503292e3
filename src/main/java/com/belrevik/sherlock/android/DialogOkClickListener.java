/*
 * Closes the purchase popup when its single OK button is tapped, by asking the activity to remove
 * the popup fragment.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
	final ItemPurchaseDialogCallback callback;

	DialogOkClickListener(ItemPurchaseDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.removeFragment(callback.dialog);
	}
}
