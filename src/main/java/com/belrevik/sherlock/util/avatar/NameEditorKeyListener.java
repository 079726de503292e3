/*
 * Submits the name dialog when an Enter key event reaches the name field, for input that sends key
 * events instead of the Done editor action.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class NameEditorKeyListener implements View.OnKeyListener {
	final CameraPhotoSource source;
	final EditText nameField;
	final AlertDialog dialog;

	NameEditorKeyListener(CameraPhotoSource source, EditText nameField, AlertDialog dialog) {
		this.source = source;
		this.nameField = nameField;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Matching only ACTION_DOWN makes one press submit once instead of again on ACTION_UP.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			source.submitName(nameField, dialog);
		    handled = true;
		}
		return handled;
	}
}
