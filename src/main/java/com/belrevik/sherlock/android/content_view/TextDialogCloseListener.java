/*
 * Handles the close button of a text popup, closing the text view and then removing the popup
 * fragment.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

class TextDialogCloseListener implements View.OnClickListener {
	final TextDialogCallback owner;
	
	TextDialogCloseListener(TextDialogCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {			
		// The same teardown order as the string popup: view first, then the dialog.
		this.owner.textView.close();
		this.owner.textView.activity.removeFragment(this.owner.dialog);
	}

}
