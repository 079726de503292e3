/*
 * Posted to the UI thread by the leaderboard callback when the player is not registered; it shows
 * the error string in the rank text.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;

class LeaderboardErrorRunnable implements Runnable {
    final LeaderboardCallback callback;

    LeaderboardErrorRunnable(LeaderboardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setText(R.string._string_error_);
    }
}
