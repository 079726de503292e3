/*
 * UI-thread half of OverlayTimerTask: it refreshes the overlay's status text through the task's
 * fragment.
 */
package com.belrevik.sherlock.android;

class OverlayTickRunnable implements Runnable {
	final OverlayTimerTask task;

	OverlayTickRunnable(OverlayTimerTask timerTask) {
		task = timerTask;
	}

	@Override
	public void run() {
		task.fragment.refreshStatusText();
	}

}
