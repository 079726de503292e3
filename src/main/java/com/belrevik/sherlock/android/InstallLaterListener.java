/*
 * Handles the no-Wi-Fi dialog's later choice by stopping the download service and then closing the
 * download activity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class InstallLaterListener implements View.OnClickListener {
	
	final NoWifiDialogCallback parent;

	InstallLaterListener(NoWifiDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		this.parent.activity.stopDownloadService();
		this.parent.activity.finish();
	}
	
}
