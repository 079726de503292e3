/*
 * Fills a modal popup with the no-internet text and a single retry button at index 0; its listener
 * closes the popup and re-checks state later.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;

class NoInternetDialogCallback implements PopupListener {
	
	final DownloadExpansionActivity activity;

	NoInternetDialogCallback(DownloadExpansionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated(ModalPopupFragment dialog) {
		dialog.setBodyText(this.activity.getString(R.string._download_no_internet_detected_));
		dialog.setButtonRes(0, R.string._download_retry_, new RetryClickListener(this));
	}

}
