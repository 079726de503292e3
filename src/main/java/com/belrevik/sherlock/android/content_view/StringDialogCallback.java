/*
 * Fills a modal popup for a text content view from three strings and attaches a close button. Its
 * close listener closes the text view and then removes this callback's dialog fragment, so both
 * are torn down together.
 */
package com.belrevik.sherlock.android.content_view;

import android.graphics.Typeface;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

/*
 * Render a dynamic dialog with the modal popup dialog.
 */
class StringDialogCallback implements PopupListener {
	final TextContentView textView;
	final String title;
	final String message;
	final String label;
	final ModalPopupFragment dialog;
	
	StringDialogCallback(TextContentView textView, String title, String message, String label, ModalPopupFragment dialog) {
		this.textView = textView;
		this.title = title;
		this.message = message;
		this.label = label;
		this.dialog = dialog;
	}

	@Override
	public void onViewCreated(ModalPopupFragment dialog) {	
		// Body text comes from the title field, the image from message and the bold title from the
		// resource named by label; button index 0 gets the close label and a
		// StringDialogCloseListener.
		dialog.setBodyText(title)
		.setImage(message)
		.setTitleFromResource(label)
		.setTitleTypeface(Typeface.DEFAULT_BOLD)
		.setButtonRes(0, R.string._string_close_, new StringDialogCloseListener(this));		
	}							
}
