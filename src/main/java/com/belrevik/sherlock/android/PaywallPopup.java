/*
 * Builds the paywall popup from one delimited string resource whose five parts are the title, the
 * body, two purchase button texts and a dismiss text. Each purchase text gets a count and a price
 * label filled in, taken from products A and C. The Tencent store gets only the second purchase
 * button and a dismiss button, each with its own Tencent listener.
 */
package com.belrevik.sherlock.android;

import android.util.Log;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.billing.CaseGroup;
import com.belrevik.sherlock.model.billing.PurchaseManager;
import com.belrevik.sherlock.util.DelimitedResource;

final class PaywallPopup implements PopupListener {

	final GameActivity activity;

	PaywallPopup(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated(ModalPopupFragment fragment) {
		CaseGroup productA, productC;
		DelimitedResource parts;

		Log.d(GamePopups.class.getCanonicalName(), "show paywall on rdy");
		activity.getMainOverlay().setEnabled(false);

		parts = new DelimitedResource(activity, R.string._prompt_iap_2_1_);

		Log.d("PAYWALL SHOWING A", "SHOWING THE PAYWALL");

		productA = activity.getPlatformHelper().getCaseGroups().get(PurchaseManager.productIdA);
		// The "%%" and "$%" placeholders in the third part take the count 4 and product A's price,
		// so product A must be in the case groups.
		parts.third = parts.third.replace("%%", "4");
		parts.third = parts.third.replace("$%", productA.getPriceLabel());

		productC = activity.getPlatformHelper().getCaseGroups().get(PurchaseManager.productIdC);
		parts.fourth = parts.fourth.replace("@@", "8");
		parts.fourth = parts.fourth.replace("$@", productC.getPriceLabel());

		Log.d("PAYWALL SHOWING B", "SHOWING THE PAYWALL");

		// On Tencent the third part and product A's price are prepared but not shown, and button
		// slots 0 and 1 hold product C and dismiss.
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {

			fragment.setTitleText(parts.first)
			        .setBodyText(parts.second)
			        .setButton(0, parts.third, new PaywallOption1Listener(this, productA))
			        .setButton(1, parts.fourth, new PaywallOption2Listener(this, productC))
			        .setButton(2, parts.fifth, new PaywallDismissListener(this));
		} else {

			fragment.setTitleText(parts.first)
			        .setBodyText(parts.second)
			        .setButton(0, parts.fourth, new PaywallTencentPurchaseListener(this, productC))
			        .setButton(1, parts.fifth, new PaywallTencentDismissListener(this));
		}
		Log.d("PAYWALL SHOWING", "SHOWING THE PAYWALL");
	}

}
