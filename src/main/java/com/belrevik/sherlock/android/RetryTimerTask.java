/*
 * Timer job that refreshes the download activity's state, reaching it through the retry listener
 * and dialog callback.
 */
package com.belrevik.sherlock.android;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
	
	final RetryClickListener parent;

	RetryTimerTask(RetryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.parent.activity.refreshState();
	}

}
