/*
 * Dismisses the info popup by asking the content view's activity to remove the dialog fragment
 * held by the callback.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

class InfoDialogOkListener implements View.OnClickListener {
	final InfoDialogCallback dialogCallback;
	
	InfoDialogOkListener(InfoDialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	@Override
	public void onClick(View v) {
		// Reaches the dialog through the callback chain, so the removed fragment is the one the
		// popup was created with.
		this.dialogCallback.clickListener.contentView.activity.removeFragment(this.dialogCallback.dialog);
	}

}
