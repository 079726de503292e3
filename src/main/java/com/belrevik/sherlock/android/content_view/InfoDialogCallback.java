/*
 * Fills the info popup once its view exists. The body text is the string resource named by the
 * bound content's translation key, and the single OK button gets an InfoDialogOkListener that
 * shares this callback's dialog reference.
 */
package com.belrevik.sherlock.android.content_view;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;
import com.belrevik.sherlock.util.ResourceUtil;

/*
 * Render a dynamic dialog with the modal popup dialog.
 */
class InfoDialogCallback implements PopupListener {
	final ImageInfoClickListener clickListener;
	final ModalPopupFragment dialog;

	InfoDialogCallback(ImageInfoClickListener clickListener, ModalPopupFragment dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onViewCreated(ModalPopupFragment dialog) {
		// Button index 0 is the only button configured here, so the popup shows one OK action that
		// dismisses the dialog.
		dialog.setBodyText(ResourceUtil.getStringByName(this.clickListener.contentView.context, this.clickListener.contentView.content.getTranslation()))
		.setButtonRes(0, R.string._string_ok_, new InfoDialogOkListener(this));				
	}							
}
