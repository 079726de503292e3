/*
 * Static entry points that show each game popup and close it. Every show method except showPaywall
 * creates the activity's info popup and attaches a listener that fills it once its view exists.
 * The case, intro and paywall popups disable the main overlay, and hidePopup re-enables it. The
 * paywall is shown indirectly, through a platform-helper ready callback.
 */
package com.belrevik.sherlock.android;

import android.util.Log;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.billing.CaseGroup;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

public class GamePopups {

	// Pop-Up: Case Completed

	static void showCaseComplete(GameActivity activity) {
		activity.createInfoPopup().setListener(new CaseCompletePopup(activity));
	}

	// Pop-Up: IAP

	public static void purchaseProduct(GameActivity activity, CaseGroup cards) {
		Log.d(GamePopups.class.getCanonicalName(), "EXECUTEEEEEEEEE");
		// The purchase is keyed by the case group's name, and PopupCallback receives the result.
		activity.getPlatformHelper().startPurchase(cards.getName(), new PopupCallback(activity));
	}

	// Pop-Up: Freemium Intro

	static void showFreemiumIntro(GameActivity activity) {
		// For any store but Tencent, event 0 is logged before the popup's own event; the two
		// paywalls follow the same pattern with 2 and 3.
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logIapPrompt(0);
			AnalyticsEvents.logIapPrompt(1);
		}
		activity.createInfoPopup().setListener(new FreemiumIntroPopup(activity));
	}

	// Pay Wall Listener

	static void showPaywall(GameActivity activity) {
		Log.d(GamePopups.class.getCanonicalName(), "show paywallll");
		// No popup is shown here. PaywallReadyCallback decides on ready whether to advance or show
		// the paywall popup or the extra paywall.
		activity.getPlatformHelper().setListener(new PaywallReadyCallback(activity));
	}

	// Pay Wall Popup

	static void showPaywallPopup(GameActivity activity) {
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logIapPrompt(0);
			AnalyticsEvents.logIapPrompt(2);
		}
		Log.d(GamePopups.class.getCanonicalName(), "show paywall 1");
		activity.createInfoPopup().setListener(new PaywallPopup(activity));
	}

	// Extra Paywall

	static void showExtraPaywall(GameActivity activity) {
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logIapPrompt(0);
			AnalyticsEvents.logIapPrompt(3);
		}
		Log.d(GamePopups.class.getCanonicalName(), "show paywall 2");
		activity.createInfoPopup().setListener(new ExtraPaywallPopup(activity));
	}

	public static void hidePopup(GameActivity activity) {
		Log.d(GamePopups.class.getCanonicalName(), "hidepopup");
		// Re-enabling the overlay undoes the disabling done in the popups' onViewCreated.
		activity.removeFragmentById(R.id.fragment_popup);
		activity.getMainOverlay().setEnabled(true);
	}

}
