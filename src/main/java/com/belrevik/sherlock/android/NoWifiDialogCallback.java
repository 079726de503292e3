/*
 * Fills a modal popup with the no-Wi-Fi text and three buttons: index 0 downloads anyway, 1 opens
 * Wi-Fi settings, and 2 stops the service and closes the activity. Each listener reaches the
 * activity through this callback.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;

class NoWifiDialogCallback implements PopupListener {
	
	final DownloadExpansionActivity activity;

	NoWifiDialogCallback(DownloadExpansionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated(ModalPopupFragment dialog) {
		dialog.setBodyText(this.activity.getString(R.string._download_no_wifi_detected_));
		dialog.setButtonRes(0, R.string._download_install_now_, new InstallNowListener(this));
		dialog.setButtonRes(1, R.string._download_turn_on_wifi, new WifiSettingsListener(this));
		dialog.setButtonRes(2, R.string._download_install_later_, new InstallLaterListener(this));
	}

}
