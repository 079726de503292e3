/*
 * Base for the avatar providers. It holds the context, a listener and a friends list, stores the
 * player name in GameState, and keeps the avatar image in the app-private file "avatar-image".
 * Subclasses override the empty hooks onLogin, onLoggedIn, onLogout and onActivityResult. They
 * call downloadAvatar, which saves the image on a DownloadThread, and loadAvatar reads it back
 * scaled to a size.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.util.BitmapCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoSource {
	protected Context context;
	protected PhotoSourceListener listener;
	protected ArrayList<FriendEntry> friends;
	
	public PhotoSource(Context context, PhotoSourceListener listener) {
		this.context = context;
		this.listener = listener;
	}

	private void showSaveError() {
		Toast.makeText(context, context.getString(R.string._string_error_saving_photo_), Toast.LENGTH_LONG).show();
	}

	public Bitmap loadAvatar(int size) {
		Bitmap avatarImage = null;
		try {
			BufferedInputStream in1 = new BufferedInputStream(context.openFileInput("avatar-image"));
			BufferedInputStream in2 = new BufferedInputStream(context.openFileInput("avatar-image"));
			avatarImage = BitmapCache.decodeScaled(in1, in2, size);
			in1.close();
			in2.close();
		} catch (FileNotFoundException e1) {
			avatarImage = null;
		} catch (IOException e) {
			e.printStackTrace();
			avatarImage = null;
		} 
		return avatarImage;
	}

	public void onLogin(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void setListener(PhotoSourceListener listener) {
		this.listener = listener;
	}
	
	public void saveName(String name) {
		// An empty name is stored and reported as null, so GameState and listeners never see "".
		if (name.equals("")) {
			name = null;
		}
		
		GameState.getInstance().setPlayerName(name);
		if (listener != null) {
			listener.onNameSaved(name);
		}
	}

	public void clearAvatar() {
		GameState.getInstance().getPlayer().setName(null);
		context.deleteFile("avatar-image");
	}

	public void onLogout(Activity activity) {
	}

	/**
	 * Returns at once; the outcome arrives later through the listener or an error toast, both from
	 * the download thread's path.
	 */
	protected void downloadAvatar(String avatarURL) {
		Log.d(getClass().getCanonicalName(), avatarURL);
		Thread downloadThread = new DownloadThread(this, avatarURL);
		downloadThread.start();
	}

	public void onLoggedIn(Activity activity) {
	}
	
	protected File getTempFile() {
		// One fixed name in the external storage root, so each new camera capture overwrites the
		// last.
		return new File(Environment.getExternalStorageDirectory(), "temp-sherlock-image");
	}
	
	protected void deleteTempFile() {
		getTempFile().delete();
	}

	protected String getSavedName() {
		return GameState.getInstance().getPlayer().getName();
	}

	/**
	 * Stays null until a subclass fills it, as FacebookPhotoSource.onFriendsLoaded does, and the
	 * field itself is returned to callers.
	 */
	public ArrayList<FriendEntry> getFriends() {
		return friends;
	}
}
