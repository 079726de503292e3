/*
 * Timer tick that posts a status-text refresh to the UI thread, because a TimerTask runs on the
 * timer's background thread and cannot touch views.
 */
package com.belrevik.sherlock.android;

import java.util.TimerTask;

class OverlayTimerTask extends TimerTask {
	final MainOverlayFragment fragment;

	OverlayTimerTask(MainOverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.getActivity().runOnUiThread(
				new OverlayTickRunnable(OverlayTimerTask.this));
	}

}
