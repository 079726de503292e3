/*
 * Fills a modal popup for a text content view from a content item and two strings, then attaches a
 * close button. Its close listener closes the text view and removes this callback's dialog
 * fragment.
 */
package com.belrevik.sherlock.android.content_view;

import android.graphics.Typeface;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;
import com.belrevik.sherlock.model.items.ContentItem;

/*
 * Render a dynamic dialog with the modal popup dialog.
 */
class TextDialogCallback implements PopupListener {
	final TextContentView textView;
	final ContentItem content;
	final String title;
	final String text;
	final ModalPopupFragment dialog;
	
	TextDialogCallback(TextContentView textView, ContentItem content, String title, String text, ModalPopupFragment dialog) {
		this.textView = textView;
		this.content = content;
		this.title = title;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public void onViewCreated(ModalPopupFragment dialog) {	
		// Body text is the content item's resolved path, the image comes from title and the bold
		// title from the resource named by text; button index 0 gets the close label and a
		// TextDialogCloseListener.
		dialog.setBodyText(content.getResolvedPath())
		.setImage(title)
		.setTitleFromResource(text)
		.setTitleTypeface(Typeface.DEFAULT_BOLD)
		.setButtonRes(0, R.string._string_close_, new TextDialogCloseListener(this));		
	}							
}
