package com.belrevik.sherlock.android.games;

import com.belrevik.sherlock.android.GameActivity;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {

	final TimedGameFragment	fragment;

	TimerTickTask(TimedGameFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. The tick is handed to the UI thread while the fragment is
		// attached.
		GameActivity activity = fragment.getGameActivity();
		if (activity != null) {
			activity.runOnUiThread(new TimerTickRunnable(TimerTickTask.this));
		}
	}
}
