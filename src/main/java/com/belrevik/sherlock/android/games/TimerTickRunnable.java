/*
 * UI-thread step of TimerTickTask: while the activity is attached and focused, it ticks and lets
 * the session finish if complete.
 */
package com.belrevik.sherlock.android.games;

class TimerTickRunnable implements Runnable {

	final TimerTickTask	task;

	TimerTickRunnable(TimerTickTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		if (task.fragment.getGameActivity() != null && task.fragment.getGameActivity().isFocusedNow()) {
			task.fragment.tick();
			task.fragment.getSession().finishIfComplete(task.fragment.getActivity());
		}
	}
}
