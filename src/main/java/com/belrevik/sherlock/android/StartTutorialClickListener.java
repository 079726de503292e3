/*
 * Each click opens DebugMenuFragment through the activity's showScreen and changes no other state.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.android.debug.DebugMenuFragment;

class StartTutorialClickListener implements View.OnClickListener {
	final MainOverlayFragment fragment;
	final GameActivity activity;

	StartTutorialClickListener(MainOverlayFragment fragment, GameActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showScreen(DebugMenuFragment.class);
	}
}
