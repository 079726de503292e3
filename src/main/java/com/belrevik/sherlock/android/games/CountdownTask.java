package com.belrevik.sherlock.android.games;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so view updates are posted through runOnUiThread. Nothing updates once
 * the case is solved, or while neither direction plays.
 */
class CountdownTask extends TimerTask {

	final AudioUnscramblerFragment	fragment;
	final ProgressBar				progressBar;
	final TextView					timeText;

	CountdownTask(AudioUnscramblerFragment owner, ProgressBar bar, TextView view) {
		fragment = owner;
		progressBar = bar;
		timeText = view;
	}

	@Override
	public void run() {
		if (!fragment.audioCase.isUnlocked(fragment.getActivity().getApplicationContext())) {
			if (fragment.audioCase.isGuessYes()) {
				Runnable forwardUpdater = new ForwardTickUpdater(this);
				fragment.getActivity().runOnUiThread(forwardUpdater);
			} else if (fragment.audioCase.isGuessNo()) {
				Runnable backwardUpdater = new BackwardTickUpdater(this);
				fragment.getActivity().runOnUiThread(backwardUpdater);
			}
		}
	}

}
