/*
 * Submits the name dialog when the keyboard's Done action fires on the name field, an action that
 * CameraPhotoSource.setupNameField turns on with IME_ACTION_DONE.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class NameEditorActionListener implements TextView.OnEditorActionListener {
	final CameraPhotoSource source;
	final EditText nameField;
	final AlertDialog dialog;

	NameEditorActionListener(CameraPhotoSource source, EditText nameField, AlertDialog dialog) {
		this.source = source;
		this.nameField = nameField;
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Other actions return false, which leaves them to the field's default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			source.submitName(nameField, dialog);
		    handled = true;
		}
		return handled;
	}
}
