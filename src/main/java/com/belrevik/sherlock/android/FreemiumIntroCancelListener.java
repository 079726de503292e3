/*
 * Handles the freemium intro's decline button: it closes the popup and lets the activity advance
 * to its next stage.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class FreemiumIntroCancelListener implements View.OnClickListener {

	final FreemiumIntroPopup owner;

	FreemiumIntroCancelListener(FreemiumIntroPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
		owner.activity.advanceStage();
	}

}
