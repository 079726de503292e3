/*
 * Turns list scroll events into a padded item window on the shared ScrollHelper and asks it to
 * load that window. Loads are throttled by SCROLL_DELAY_MS while scrolling and happen at once when
 * scrolling stops.
 */
package com.belrevik.sherlock.android;

import android.widget.AbsListView;

import java.util.Date;

class ListScrollListener implements AbsListView.OnScrollListener {
	final ScrollHelper owner;

	ListScrollListener(ScrollHelper helper) {
		owner = helper;
	}

	private static final int MAX_FETCH_SIZE = 45;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// MAX_FETCH_SIZE / 3 is 15, so first visible row 40 gives a start of 25, and rows below 15
		// clamp to 0.
		owner.firstVisible = firstVisibleItem - MAX_FETCH_SIZE / 3;
		owner.firstVisible = Math.max(0, owner.firstVisible);
		owner.lastVisible = visibleItemCount + MAX_FETCH_SIZE / 3;
		// loadIfIdle restamps lastScrollTime, so during a fling trimming and loading happen at
		// most once per delay.
		if (new Date().getTime() > owner.lastScrollTime + ScrollHelper.SCROLL_DELAY_MS) {
			if (owner.rangeListener != null) {
				owner.rangeListener.trimCache(owner.firstVisible, owner.lastVisible);
			}
			owner.loadIfIdle();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			owner.loadIfIdle();
		}
	}

}
