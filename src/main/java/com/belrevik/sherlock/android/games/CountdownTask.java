package com.belrevik.sherlock.android.games;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so view updates are posted through runOnUiThread. Nothing updates once
 * the case is solved, while neither direction plays, or once the fragment is detached.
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
		Activity activity = fragment.getActivity();
		if (activity != null && !fragment.audioCase.isUnlocked(activity.getApplicationContext())) {
			if (fragment.audioCase.isGuessYes()) {
				Runnable forwardUpdater = new ForwardTickUpdater(this);
				activity.runOnUiThread(forwardUpdater);
			} else if (fragment.audioCase.isGuessNo()) {
				Runnable backwardUpdater = new BackwardTickUpdater(this);
				activity.runOnUiThread(backwardUpdater);
			}
		}
	}

}
