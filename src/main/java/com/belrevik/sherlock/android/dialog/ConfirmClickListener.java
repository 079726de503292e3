/*
 * Handles the OK button of the translation popup by asking the image modal's game activity to
 * remove that popup.
 */
package com.belrevik.sherlock.android.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final ConfirmDialogListener listener;
	
	ConfirmClickListener(ConfirmDialogListener listener)
	{
		this.listener = listener;
	}
	
	public void onClick(View v)
	{
		listener.translateListener.fragment.activity.removeFragment(listener.dialog);
	}
}
