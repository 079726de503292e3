/*
 * Callback that LeaderboardClient runs after each request ends, whether it succeeded or not.
 */
package com.belrevik.sherlock.util.analytics2;

public interface RefreshListener {
    public void onRefresh();
}
