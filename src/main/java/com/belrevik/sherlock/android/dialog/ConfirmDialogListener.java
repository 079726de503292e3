/*
 * Fills in the translation popup that the image modal opens. It keeps the translate listener,
 * through which it reaches the clue and the activity, and keeps the popup so that the OK button
 * can remove it.
 */
package com.belrevik.sherlock.android.dialog;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;
import com.belrevik.sherlock.util.ResourceUtil;

class ConfirmDialogListener implements PopupListener
{
	final TranslateClickListener translateListener;
	final ModalPopupFragment dialog;
	
	ConfirmDialogListener(TranslateClickListener translateListener,ModalPopupFragment dialog)
	{
			this.translateListener = translateListener;
			this.dialog = dialog;
	}
	
	public void onViewCreated(ModalPopupFragment dialog)
	{
		// The body text is found by resource name, using the clue's translation as the name, and
		// button slot 0 gets the OK label.
		dialog.setBodyText(ResourceUtil.getStringByName(translateListener.fragment.activity.getApplicationContext(),
				translateListener.fragment.clue.getTranslation())).setButtonRes(0,
								R.string._string_ok_,
								new ConfirmClickListener(this));
	}
}
