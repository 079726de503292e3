/*
 * Closes the no-internet popup, then uses RetryTimerTask to refresh the download state on a timer
 * thread after 500 ms.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import java.util.Timer;

class RetryClickListener implements View.OnClickListener {
	
	final NoInternetDialogCallback parent;

	RetryClickListener(NoInternetDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		this.parent.activity.hidePopup();
		new Timer().schedule(new RetryTimerTask(this), 500);
	}
	
}
