/*
 * Passes a click on its view to the download activity's onBackPressed, as a system back press
 * would.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class DownloadBackListener implements View.OnClickListener {
	
	final DownloadExpansionActivity activity;

	DownloadBackListener(DownloadExpansionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}

}
