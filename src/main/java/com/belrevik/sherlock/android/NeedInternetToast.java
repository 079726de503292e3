/*
 * When run, shows a short toast saying the leaderboard needs an internet connection; as a Runnable
 * it can be posted to the UI thread.
 */
package com.belrevik.sherlock.android;

import android.widget.Toast;

import com.belrevik.sherlock.R;

class NeedInternetToast implements Runnable {
	final LeaderboardFragment host;

	NeedInternetToast(LeaderboardFragment fragment) {
		host = fragment;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(host.getActivity(), R.string._string_leaderboard_need_internet_, Toast.LENGTH_SHORT);
		toast.show();
	}

}
