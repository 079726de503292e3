/*
 * Each click opens the target screen class, resumes the saved mission, refreshes the menu colours
 * and closes the overlay panel, in that order.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class NavigateClickListener implements View.OnClickListener {
	final MainOverlayFragment fragment;
	final GameActivity activity;
	final Class target;

	NavigateClickListener(MainOverlayFragment fragment, GameActivity activity, Class target) {
		this.fragment = fragment;
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		activity.showScreen(target);
		activity.resumeSavedMission();
		fragment.refreshMenuColors();
		fragment.setPanelVisible(false);
	}

}
