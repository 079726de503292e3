/*
 * Shows text content in a modal info popup instead of inside the view itself. bind opens a popup
 * for a content item and uses that item's file under app_assets/chat_heads as the cover image.
 * setContent does the same for a message, using the body string together with the message's chat
 * head and title. Both need activity to be a GameActivity, because it creates the popup.
 */
package com.belrevik.sherlock.android.content_view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

public class TextContentView extends ContentView {
	private void loadTextContent(ContentItem content){
        String cover = ExpansionFiles.findExistingFile(rootView.getContext(),"app_assets/chat_heads/" + content.getFilename());
		String title=content.getTitle();
		ModalPopupFragment modal = activity.createInfoPopup();
		modal.setListener(new TextDialogCallback(TextContentView.this, content, cover, title, modal));
	}

	private void loadTitledContent(Message message,String body) {
		String cover = ExpansionFiles.findExistingFile(rootView.getContext(),"app_assets/chat_heads/" + message.getChatHead());
		String title=message.getTitle();
		ModalPopupFragment modal = activity.createInfoPopup();
		modal.setListener(new StringDialogCallback(TextContentView.this, body, cover, title, modal));
	}

	public TextContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextContentView(Context ctx, AttributeSet attr){
		super(ctx, attr);
	}
	public TextContentView(Context ctx){
		super(ctx);
	}
	
	/**
	 * Returns this so the call can be chained after construction.
	 */
	public TextContentView setContent(Message m, String content){
		loadTitledContent(m, content);
		return this;
	}
	@Override
	public void bind(ContentItem contentItem) {
		loadTextContent(contentItem);
	}
}
