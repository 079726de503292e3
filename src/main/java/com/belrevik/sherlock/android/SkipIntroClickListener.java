/*
 * A debug option on the home screen that starts the game with the intro skipped and finishes the
 * home activity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class SkipIntroClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	SkipIntroClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startGameSkippingIntro();
	}
}
