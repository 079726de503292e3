/*
 * Timer job that restarts the service's download after a delay, unless the task that scheduled it
 * has been cancelled.
 */
package com.belrevik.sherlock.android;

import java.util.TimerTask;

class DownloadRetryTask extends TimerTask {
	
	final DownloadTask task;

	DownloadRetryTask(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (! this.task.isCancelled())
			this.task.service.startDownload();
	}
}
