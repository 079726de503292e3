/*
 * Builds the freemium intro popup from a delimited string resource, with a confirm button that
 * leads to the shop and a cancel button that advances the stage.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.util.DelimitedResource;

final class FreemiumIntroPopup implements PopupListener {

	final GameActivity activity;

	FreemiumIntroPopup(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated(ModalPopupFragment fragment) {
		DelimitedResource parts;

		activity.getMainOverlay().setEnabled(false);

		// tell the player that you've shown freemium intro
		GameState.getInstance().getPlayer().setHasBeenShownFreemiumIntroduction(true);
		// The shown flag is saved as soon as the popup is built, before the player picks either
		// button.
		GameState.getInstance().save();

		parts = new DelimitedResource(activity, R.string._prompt_iap_1_1_);

		fragment.setTitleText(parts.first)
		        .setBodyText(parts.second)
		        .setButton(0, parts.third, new FreemiumIntroConfirmListener(this))
		        .setButton(1, parts.fourth, new FreemiumIntroCancelListener(this));
	}

}
