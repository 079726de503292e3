/*
 * Debug click handler that advances the fragment's timer by calling tick sixty times in a row.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class AddMinuteClickListener implements View.OnClickListener {

	final TimedGameFragment	fragment;

	AddMinuteClickListener(TimedGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < 60; i++)
			fragment.tick();
	}
}
