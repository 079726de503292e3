/*
 * Reads the activity's paused flag on click: a paused download is resumed and its service started,
 * and a running one is paused and its service stopped.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class DownloadToggleListener implements View.OnClickListener {
	
	final DownloadExpansionActivity activity;

	DownloadToggleListener(DownloadExpansionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.paused) {
			this.activity.resumeDownload();
			this.activity.startDownloadService();
		} else {
			this.activity.pauseDownload();
			this.activity.stopDownloadService();
		}
	}

}
