/*
 * Closes the no-Wi-Fi popup and opens the system Wi-Fi settings screen; unlike the later choice,
 * it does not finish the download activity.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {
	
	final NoWifiDialogCallback parent;

	WifiSettingsListener(NoWifiDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		this.parent.activity.hidePopup();
		this.parent.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
	
}
