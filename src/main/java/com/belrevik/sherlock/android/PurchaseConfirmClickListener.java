/*
 * Handles the Yes button. It closes the popup, tries the purchase through GameState, and on
 * success has the inventory shown again. Except for the TENCENT store type, the attempt is logged
 * with the current index, whether or not it succeeded.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

class PurchaseConfirmClickListener implements View.OnClickListener {
	final ItemPurchaseDialogCallback callback;

	PurchaseConfirmClickListener(ItemPurchaseDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.removeFragment(callback.dialog);

		boolean success = GameState.getInstance().purchase(callback.selectedItem);
		if (success) {
			callback.parent.fragment.closeInventory();
		}

		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logInventoryPurchase(GameState.getInstance().getCurrentIndex(), callback.selectedItem);
		}
	}
}
