package com.belrevik.sherlock.android.games;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {

	final TimedGameFragment	fragment;

	TimerTickTask(TimedGameFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. The tick is handed to the UI thread.
		fragment.getGameActivity().runOnUiThread(new TimerTickRunnable(TimerTickTask.this));
	}
}
