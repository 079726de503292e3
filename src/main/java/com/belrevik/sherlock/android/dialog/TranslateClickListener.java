/*
 * Opens the translation popup for the image modal's clue; the popup's text and button are filled
 * in by ConfirmDialogListener's onViewCreated.
 */
package com.belrevik.sherlock.android.dialog;

import android.view.View;

import com.belrevik.sherlock.android.ModalPopupFragment;

class TranslateClickListener implements View.OnClickListener
{
	final ImageModalFragment fragment;
	
	TranslateClickListener(ImageModalFragment fragment)
	{
		this.fragment  = fragment;
	}
	
	public void onClick(View v)
	{
		ModalPopupFragment dialog = fragment.activity.createInfoPopup();
		
		dialog.setListener(new ConfirmDialogListener(this,dialog));
	}
}
