/*
 * Toggles channel 2 on the owning fragment, then runs checkCompletion if the case is unlocked for
 * the current activity.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {

	final AudioUnscramblerFragment	fragment;

	ResumeClickListener(AudioUnscramblerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleChannel2();
		if (fragment.audioCase.isUnlocked(fragment.getActivity()))
			fragment.checkCompletion();
	}
}
