/*
 * Timer task that scrolls the global ladder to the rank in the leaderboard client's current
 * request.
 */
package com.belrevik.sherlock.android;

import java.util.TimerTask;

class RefreshLeaderboardTask extends TimerTask {
	final LeaderboardFragment fragment;

	RefreshLeaderboardTask(LeaderboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.globalLadder.scrollTo(fragment.leaderboardSession.getRequest().rank);
	}
}
