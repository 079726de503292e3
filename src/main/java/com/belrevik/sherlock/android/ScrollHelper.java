/*
 * Connects a leaderboard ListView to paged loading. bindListView installs the adapter and a
 * ListScrollListener, which writes the visible window into firstVisible and lastVisible.
 * loadIfIdle then asks the client for that window unless the adapter already holds it or loading
 * was paused at construction. bindListView must run before scrolling or scrollTo, since both use
 * listView.
 */
package com.belrevik.sherlock.android;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belrevik.sherlock.util.analytics2.LeaderboardAdapter;
import com.belrevik.sherlock.util.analytics2.LeaderboardClient;

import java.util.Date;

public class ScrollHelper {
	/**
	 * Minimum gap between loads triggered while scrolling; it is static and not final, so every
	 * helper shares it.
	 */
	static long SCROLL_DELAY_MS = 2000;
	private final Activity activity;
	int firstVisible;
	int lastVisible;
	long lastScrollTime;
	LeaderboardClient callback;
	ListView listView;
	LeaderboardAdapter rangeListener;
	private boolean paused;

	public ScrollHelper(Activity activity, LeaderboardClient callback, boolean paused) {
		this.activity = activity;
		this.callback = callback;
		this.paused = paused;
	}

	public void loadIfIdle() {
		// The time is stamped even when nothing is requested, which restarts the scroll throttle.
		lastScrollTime = new Date().getTime();
		if (rangeListener == null || !rangeListener.isRangeLoaded(firstVisible, lastVisible)) {
			if (!paused) {
				callback.requestLeaderboardPage(firstVisible, lastVisible);
			}
		}
	}

	public void scrollTo(int position) {
		activity.runOnUiThread(new ScrollToRunnable(this, position));
	}

	public void bindListView(View v, int id) {
		listView = (ListView) v.findViewById(id);
		rangeListener = new LeaderboardAdapter(activity);
		listView.setAdapter(rangeListener);
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	public ListView getListView() {
		return listView;
	}

}
