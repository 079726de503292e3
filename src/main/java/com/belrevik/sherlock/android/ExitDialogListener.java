/*
 * Dialog button handler that finishes the game activity, whichever button was pressed.
 */
package com.belrevik.sherlock.android;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final GameActivity activity;

	ExitDialogListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
	
}
