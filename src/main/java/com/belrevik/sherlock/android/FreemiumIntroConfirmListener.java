/*
 * Handles the freemium intro's accept button: it closes the popup and switches the activity to the
 * shop screen.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class FreemiumIntroConfirmListener implements View.OnClickListener {

	final FreemiumIntroPopup owner;

	FreemiumIntroConfirmListener(FreemiumIntroPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
		owner.activity.showScreen(ShopFragment.class);
	}

}
