package com.belrevik.sherlock.android.content_view;

import android.view.View;

import com.belrevik.sherlock.android.ModalPopupFragment;

/*
 * Create a modal popup dialog and handle its rendering through the listener.
 */
class ImageInfoClickListener implements View.OnClickListener {
	final ImageContentView contentView;
	
	ImageInfoClickListener(ImageContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v) {
		// The popup is filled later through InfoDialogCallback, which keeps the dialog so OK can
		// remove it.
		final ModalPopupFragment dialog = contentView.activity.createInfoPopup();	
		dialog.setListener(new InfoDialogCallback(this, dialog));
	}		

}
