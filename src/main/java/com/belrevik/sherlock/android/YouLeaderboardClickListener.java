/*
 * The You screen's leaderboard button opens the leaderboard screen through the activity that the
 * fragment stored when its view was created.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class YouLeaderboardClickListener implements View.OnClickListener {
    final YouMenuFragment fragment;

    YouLeaderboardClickListener(YouMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showScreen(LeaderboardFragment.class);
    }
}
