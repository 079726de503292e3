package com.belrevik.sherlock.android;

import android.widget.TextView;

import com.belrevik.sherlock.util.analytics2.RefreshListener;

/**
 * Any refresh from the leaderboard client is shown as an error in the rank view.
 */
class LeaderboardCallback implements RefreshListener {
    final YouMenuFragment fragment;
    final TextView view;

    LeaderboardCallback(YouMenuFragment fragment, TextView leaderboardRank) {
        this.fragment = fragment;
        this.view = leaderboardRank;
    }

    @Override
    public void onRefresh() {
        // The text change is posted to the UI thread.
        fragment.getActivity().runOnUiThread(new LeaderboardErrorRunnable(this));
    }
}
