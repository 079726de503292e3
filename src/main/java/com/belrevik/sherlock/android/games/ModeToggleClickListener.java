/*
 * If the case reports isGuessNo the click stops playback, otherwise it starts forward playback;
 * afterwards an unlocked case triggers checkCompletion.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {

	final AudioUnscramblerFragment	fragment;

	ModeToggleClickListener(AudioUnscramblerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View view) {
		if (fragment.audioCase.isGuessNo())
			fragment.stopPlayback();
		else
			fragment.playForward();
		if (fragment.audioCase.isUnlocked(fragment.getActivity()))
			fragment.checkCompletion();
	}
}
