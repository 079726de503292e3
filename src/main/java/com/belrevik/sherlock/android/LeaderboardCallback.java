package com.belrevik.sherlock.android;

import android.widget.TextView;

import com.belrevik.sherlock.util.analytics2.LeaderboardClient;
import com.belrevik.sherlock.util.analytics2.RefreshListener;

/**
 * A refresh from the leaderboard client shows the player's rank, or an error when unregistered.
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
        // The text change is posted to the UI thread: the player's rank once registered, else
        // the error.
        final LeaderboardClient client = LeaderboardClient.getInstance();
        // An answer that comes after the player has left the screen has nothing to show.
        if (fragment.getActivity() == null) {
            return;
        }
        if (client.isRegistered()) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setText("#" + (client.getRequest().rank + 1));
                }
            });
        } else {
            fragment.getActivity().runOnUiThread(new LeaderboardErrorRunnable(this));
        }
    }
}
