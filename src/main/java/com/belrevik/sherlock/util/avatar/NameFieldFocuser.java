package com.belrevik.sherlock.util.avatar;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Focuses the name field and opens the soft keyboard on it.
 */
class NameFieldFocuser implements Runnable {
	final CameraPhotoSource source;
	final EditText nameField;

	NameFieldFocuser(CameraPhotoSource source, EditText nameField) {
		this.source = source;
		this.nameField = nameField;
	}

	@Override
	public void run() {
		nameField.requestFocus();
		InputMethodManager keyboard = (InputMethodManager) source.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(nameField, InputMethodManager.SHOW_IMPLICIT);
	}
}
