/*
 * Receives photo source callbacks for the home screen, and only two of them act. A downloaded
 * avatar reloads the portrait on the UI thread, and a saved name is shown. The ready, cleared and
 * save-failed callbacks do nothing.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.util.avatar.PhotoSource;
import com.belrevik.sherlock.util.avatar.PhotoSourceListener;

class HomeSessionListener extends PhotoSourceListener {
	final HomeFragment fragment;

	HomeSessionListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAvatarReady(PhotoSource source) {
	}
	
	@Override
	public void onAvatarCleared() {
	}

	@Override
	public void onAvatarDownloaded(PhotoSource source) {
		fragment.activity.runOnUiThread(new RefreshPortraitRunnable(this));
	}

	@Override
	public void onSaveFailed() {
	}

	@Override
	public void onNameSaved(String name) {
		fragment.showPlayerName(name);
	}
}
