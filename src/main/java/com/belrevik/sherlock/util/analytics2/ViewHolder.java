/*
 * Holds the three text views of one leaderboard row; it is stored as the row view's tag so the
 * views can be reused.
 */
package com.belrevik.sherlock.util.analytics2;

import android.widget.TextView;

class ViewHolder {
    final LeaderboardAdapter owner;
    public TextView rankView, nameView, scoreView;

    ViewHolder(LeaderboardAdapter owner) {
        this.owner = owner;
    }
}
