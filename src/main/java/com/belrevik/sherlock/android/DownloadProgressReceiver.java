/*
 * Receives progress broadcasts, passes the "notif-percent" and "notif-text" extras to the download
 * activity, and calls exitToHome afterwards when "notif-fin" is true.
 */
package com.belrevik.sherlock.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {
	
	final DownloadExpansionActivity activity;

	DownloadProgressReceiver(DownloadExpansionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras default to 0 percent, a null text and not finished.
		Integer percentage = intent.getIntExtra("notif-percent", 0);
		String status = intent.getStringExtra("notif-text");
		Boolean fin = intent.getBooleanExtra("notif-fin", false);
		this.activity.updateProgress(percentage, status);
		if (fin.equals(true)) {
			this.activity.exitToHome();
		}
	}
	
}
