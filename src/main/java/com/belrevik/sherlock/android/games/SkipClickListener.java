/*
 * Skip button: tells the case to skip, reapplies the fragment's volume, and checks completion once
 * the case is unlocked.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

	final AudioUnscramblerFragment	fragment;

	SkipClickListener(AudioUnscramblerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View view) {
		fragment.audioCase.skip();
		fragment.applyVolume();
		if (fragment.audioCase.isUnlocked(fragment.getActivity()))
			fragment.checkCompletion();
	}
}
