/*
 * Handles the close button of a string popup by closing the text view first and then removing the
 * popup fragment.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

class StringDialogCloseListener implements View.OnClickListener {
	final StringDialogCallback owner;
	
	StringDialogCloseListener(StringDialogCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {			
		// The text view is closed before the dialog fragment is removed through its activity.
		this.owner.textView.close();
		this.owner.textView.activity.removeFragment(this.owner.dialog);
	}

}
