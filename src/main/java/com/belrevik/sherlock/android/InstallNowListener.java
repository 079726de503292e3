/*
 * Sets downloadStarted so that a later state check skips the no-Wi-Fi prompt, then closes the
 * popup and refreshes the activity's state.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class InstallNowListener implements View.OnClickListener {
	
	final NoWifiDialogCallback parent;

	InstallNowListener(NoWifiDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		this.parent.activity.downloadStarted = true;
		this.parent.activity.hidePopup();
		this.parent.activity.refreshState();
	}
	
}
