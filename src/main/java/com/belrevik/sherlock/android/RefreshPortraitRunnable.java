/*
 * Posted to the UI thread after an avatar download, to reload the home fragment's portrait.
 */
package com.belrevik.sherlock.android;

class RefreshPortraitRunnable implements Runnable {
	final HomeSessionListener listener;

	RefreshPortraitRunnable(HomeSessionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loadPortrait();
	}
}
