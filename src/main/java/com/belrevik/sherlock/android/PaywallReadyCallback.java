package com.belrevik.sherlock.android;

import android.util.Log;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.PurchaseListener;

final class PaywallReadyCallback implements PurchaseListener {

	final GameActivity activity;

	PaywallReadyCallback(GameActivity activity) {
		this.activity = activity;
	}



	@Override
	public void onReady(String id) {
		Log.d("paywall","onReady");
		// Only a null id is handled, and any other id is ignored.
		if (id == null) {

			if (GameState.getInstance().isNextUnlocked()) {
				Log.d(this.getClass().getCanonicalName(), "next mission is unlocked");
				activity.advanceStage();
			} else {

				Log.d(this.getClass().getCanonicalName(), "next mission is locked");
				// A paywall exists only at index 2 (the paywall popup) and index 6 (the extra
				// paywall). A locked next mission anywhere else shows nothing.
				if (GameState.getInstance().getCurrentIndex() == 2) {

					GamePopups.showPaywallPopup(activity);
				} else if (GameState.getInstance().getCurrentIndex() == 6) {

					GamePopups.showExtraPaywall(activity);
				}
			}
		}
	}
}
