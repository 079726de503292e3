/*
 * Passes avatar events on to SettingsFragment. A ready or cleared avatar refreshes the settings
 * list, a saved name updates the player name, and a finished download posts a toast on the UI
 * thread.
 */
package com.belrevik.sherlock.android;

import android.support.v4.app.FragmentActivity;

import com.belrevik.sherlock.util.avatar.PhotoSource;
import com.belrevik.sherlock.util.avatar.PhotoSourceListener;

class PhotoCallback extends PhotoSourceListener {

	final SettingsFragment fragment;
	
	PhotoCallback(SettingsFragment fragment) {
		this.fragment = fragment; 
	}

	@Override
	public void onAvatarReady(PhotoSource avatarManager) {
		fragment.menu.notifyAdapter();
	}

	@Override
	public void onSaveFailed() {
	}

	@Override
	public void onAvatarDownloaded(PhotoSource avatarManager) {
		FragmentActivity activity = fragment.getActivity();
		// getActivity is null once the fragment is detached, so in that case no toast is posted.
		if (activity != null) {
			activity.runOnUiThread(new PhotoUpdatedToast(this));
		}		
	}

	@Override
	public void onNameSaved(String name) {
		fragment.updatePlayerName();
	}

	@Override
	public void onAvatarCleared() {
		fragment.menu.notifyAdapter();
	}
}
