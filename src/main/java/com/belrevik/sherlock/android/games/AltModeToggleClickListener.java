/*
 * If the case reports isGuessYes the click stops playback, otherwise it starts reverse playback;
 * afterwards an unlocked case triggers checkCompletion.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class AltModeToggleClickListener implements View.OnClickListener {

	final AudioUnscramblerFragment	fragment;

	AltModeToggleClickListener(AudioUnscramblerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View view) {
		if (fragment.audioCase.isGuessYes())
			fragment.stopPlayback();
		else
			fragment.playReverse();
		if (fragment.audioCase.isUnlocked(fragment.getActivity()))
			fragment.checkCompletion();
	}
}
