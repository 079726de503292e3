/*
 * Handles the OK button of the case-complete popup by closing the popup and re-enabling the main
 * overlay.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class CaseCompleteOkListener implements View.OnClickListener {

	final CaseCompletePopup owner;

	CaseCompleteOkListener(CaseCompletePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);
	}

}
