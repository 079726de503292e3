/*
 * Builds the extra paywall popup from one delimited string resource whose parts give the title,
 * the body, the purchase button text and the dismiss button text. The purchase button offers
 * product B from the platform helper's case groups.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.billing.CaseGroup;
import com.belrevik.sherlock.model.billing.PurchaseManager;
import com.belrevik.sherlock.util.DelimitedResource;

final class ExtraPaywallPopup implements PopupListener {

	final GameActivity activity;

	ExtraPaywallPopup(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated(ModalPopupFragment fragment) {
		CaseGroup productB;
		DelimitedResource parts;

		activity.getMainOverlay().setEnabled(false);

		parts = new DelimitedResource(activity, R.string._prompt_iap_3_1_);
		productB = activity.getPlatformHelper().getCaseGroups().get(PurchaseManager.productIdB);

		// replace the placeholders in the purchase button text
		parts.third = parts.third.replace("%%", "4");

		// The price label is read from product B right away, so that product must be in the case
		// groups when the popup is built.
		parts.third = parts.third.replace("$%", productB.getPriceLabel());

		fragment.setTitleText(parts.first)
		        .setBodyText(parts.second)
		        .setButton(0, parts.third, new ExtraPaywallPurchaseListener(this, productB))
		        .setButton(1, parts.fourth, new ExtraPaywallDismissListener(this));
	}

}
