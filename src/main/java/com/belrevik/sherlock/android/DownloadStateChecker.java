/*
 * Re-evaluates the download. It marks the service as not running, stops it and hides progress.
 * Then it shows a no-network error, or a no-Wi-Fi prompt unless the user already chose to
 * download, or shows progress and restarts the service.
 */
package com.belrevik.sherlock.android;

class DownloadStateChecker implements Runnable {
	
	final DownloadExpansionActivity activity;

	DownloadStateChecker(DownloadExpansionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.serviceRunning = false;
		this.activity.stopDownloadService();
		this.activity.hideProgress();
		if (! this.activity.isNetworkConnected()) {
			this.activity.showErrorPopup();
		} else if (! this.activity.isWifiConnected() && ! this.activity.downloadStarted) {
			this.activity.showInfoPopup();
		} else {
			this.activity.showProgress();
			this.activity.startDownloadService();
		}
	}

}
