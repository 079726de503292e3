/*
 * Toggles channel 1 on the owning fragment, then runs checkCompletion if the case is unlocked for
 * the current activity.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class PauseClickListener implements View.OnClickListener {

	final AudioUnscramblerFragment	fragment;

	PauseClickListener(AudioUnscramblerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleChannel1();
		if (fragment.audioCase.isUnlocked(fragment.getActivity()))
			fragment.checkCompletion();
	}
}
