/*
 * Relays avatar and name-saving events into the leaderboard fragment it was built with, either
 * refreshing that host's visibility state or asking for leaderboard data again.
 */
package com.belrevik.sherlock.android;

import android.util.Log;

import com.belrevik.sherlock.util.avatar.PhotoSource;
import com.belrevik.sherlock.util.avatar.PhotoSourceListener;

class ActivityCallback  extends PhotoSourceListener {
	final LeaderboardFragment host;

	ActivityCallback(LeaderboardFragment fragment) {
		host = fragment;
	}

	@Override
	public void onAvatarCleared() {
		host.updateFacebookVisibility();
	}

	@Override
	public void onAvatarReady(PhotoSource photo) {
		photo.onLoggedIn(host.getActivity());
	}

	@Override
	public void onAvatarDownloaded(PhotoSource photo) {
	}

	@Override
	public void onNameSaved(String name) {
		Log.d(getClass().getCanonicalName(), "name " + name);
	}
	@Override
	public void onSaveFailed() {
		// A failed save requests the leaderboard again for the host session's friends, and only
		// then refreshes visibility.
		host.leaderboardSession.requestLeaderboard(host.facebookSession.getFriends());
		host.updateFacebookVisibility();
	}


}
