/*
 * Each click starts the host fragment's session login flow, passing in the host's activity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class ManagerClickListener implements View.OnClickListener {
	final LeaderboardFragment host;

	ManagerClickListener(LeaderboardFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View arg0) {
		host.facebookSession.onLogin(host.getActivity());
	}

}
