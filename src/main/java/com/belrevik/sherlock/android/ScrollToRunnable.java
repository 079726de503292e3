package com.belrevik.sherlock.android;

/**
 * Jumps the list to a row on the UI thread and requests the page around it.
 */
class ScrollToRunnable implements Runnable {
	final ScrollHelper owner;
	final int position;

	ScrollToRunnable(ScrollHelper helper, int position) {
		owner = helper;
		this.position = position;
	}

	@Override
	public void run() {
		// For example, position 40 selects row 38, placed 50 px below the top, and requests from
		// 23 with 60.
		owner.listView.setSelectionFromTop(position - 2, 50);
		// request is called here and also when scroll stops
		owner.callback.requestLeaderboardPage(position - 2 - 15, 60);
	}

}
