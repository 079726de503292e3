/*
 * Lets the player pick an avatar image, either from a camera capture written to a temp file or
 * from any app that answers an image GET_CONTENT request, and edit the player name in a dialog.
 * openPhotoChooser starts the chooser with request code 10348, and onActivityResult acts only on
 * that same code. It hands either the returned content Uri or, when none comes back, the temp file
 * Uri to downloadAvatar. showNameDialog builds the dialog and wires the name field's listeners,
 * which call submitName to store the name and close the dialog.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevik.sherlock.R;

public class CameraPhotoSource extends PhotoSource {

	public CameraPhotoSource (Context context, PhotoSourceListener listener) {
		super(context, listener);
	}
	
	/**
	 * The same Uri is given to the camera as EXTRA_OUTPUT and used as the fallback result, so both
	 * point at the one fixed temp file.
	 */
	public Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		super.onActivityResult(activity, requestCode, resultCode, data); 
		// Other request codes are ignored here after the base class has seen them.
		if (requestCode == 10348) {
			if (resultCode != Activity.RESULT_OK) {
				Log.d(getClass().getCanonicalName(), "User cancelled");
				return;
			}
			// A gallery pick returns its Uri in data; a camera capture written to EXTRA_OUTPUT may
			// return no data or no Uri, so control falls through to the temp file.
			if (data != null) {
				Uri result = data.getData();
				if (result != null) {
					downloadAvatar(result.toString());
					return;
				}
			}
			downloadAvatar(getTempUri().toString());
		}
	}
	
	public void setupNameField(AlertDialog dialog, EditText nameField) {
		nameField.setSingleLine();
		// Done ends the single line and fires NameEditorActionListener, and NO_EXTRACT_UI keeps
		// the keyboard from taking over the screen in landscape.
		nameField.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		nameField.setOnEditorActionListener(new NameEditorActionListener(this, nameField, dialog));
		nameField.setOnKeyListener(new NameEditorKeyListener(this, nameField, dialog));
		// Prefills the stored name, which may be null when none was saved.
		nameField.setText(getSavedName());
	
		final Handler handler = new Handler(); 
		// Handler() binds to the calling thread's looper, so NameFieldFocuser runs on that thread
		// 200 ms later.
		handler.postDelayed(new NameFieldFocuser(this, nameField), 200); 
		
	}

	public void submitName(EditText nameField, AlertDialog dialog) {
		// An empty field becomes null inside saveName.
		String newName = nameField.getText().toString();
		saveName(newName);
		dialog.dismiss();
	}

	
	public void openPhotoChooser(Activity activity) {
        Uri imageUri = getTempUri();
		Intent galleryIntent = new Intent();
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		Intent chooserIntent = Intent.createChooser(galleryIntent, activity.getString(R.string._take_a_photo_or_choose_a_photo_));
		// Adds the camera as an extra entry beside the apps that answer the gallery intent.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { cameraIntent });

		activity.startActivityForResult(chooserIntent, 10348);		
	}
	
	public void showNameDialog (Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		final EditText nameField = new EditText(activity);
		nameField.setTextSize(18);
		
		builder.setView(nameField);
		builder.setTitle(R.string._settings_name_);
		AlertDialog dialog = builder.create();
		setupNameField(dialog, nameField);
		// The title view is looked up only after show(), once the dialog's layout is in place.
		dialog.show();
		
		// alertTitle is a framework id outside the app's R class, so it is resolved by name at run
		// time.
		int titleId = activity.getResources().getIdentifier("alertTitle", "id", "android");
		TextView title = (TextView)(dialog.findViewById(titleId));
		title.setTypeface(Typeface.SANS_SERIF);
		title.setTextSize(20);
	}



}
