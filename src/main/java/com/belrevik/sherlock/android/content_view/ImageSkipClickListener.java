package com.belrevik.sherlock.android.content_view;

import android.view.View;

/*
 * Close the content view upon skip/exit/close button click.
 */
class ImageSkipClickListener implements View.OnClickListener {
	final ImageContentView contentView;
	
	ImageSkipClickListener(ImageContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v) {
		// Any click closes the image view, whatever view sent it.
		contentView.close();
	}
}
