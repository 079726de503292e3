/*
 * Hint button: spends a hint on the case, reapplies the fragment's volume, and checks completion
 * once the case is unlocked.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class HintClickListener implements View.OnClickListener {

	final AudioUnscramblerFragment	fragment;

	HintClickListener(AudioUnscramblerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View view) {
		fragment.audioCase.useHint();
		fragment.applyVolume();
		if (fragment.audioCase.isUnlocked(fragment.getActivity()))
			fragment.checkCompletion();
	}
}
