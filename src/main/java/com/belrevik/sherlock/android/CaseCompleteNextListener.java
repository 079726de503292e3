/*
 * Handles the start-next-case button of the case-complete popup by closing the popup and then
 * moving the shared game state on to the next mission.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.model.GameState;

class CaseCompleteNextListener implements View.OnClickListener {

	final CaseCompletePopup owner;
	final GameState model;

	CaseCompleteNextListener(CaseCompletePopup owner, GameState model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		GamePopups.hidePopup(owner.activity);

		// Go to next case
		if (model.nextMission()) {
			// A locked stage goes to the paywall check instead of advancing; when nextMission()
			// returns false, closing the popup is all that happens.
			if (model.isCurrentStageLocked()) {
				GamePopups.showPaywall(owner.activity);
			} else {
				owner.activity.advanceStage();
			}
		}
	}

}
