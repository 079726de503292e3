/*
 * Animates the overlay menu in or out; when showing, it makes the menu visible before animateMenu
 * runs, and when hiding it only calls animateMenu(false).
 */
package com.belrevik.sherlock.android;

class RefreshRunnable implements Runnable {
	final MainOverlayFragment fragment;
	final boolean show;
	
	RefreshRunnable(MainOverlayFragment fragment, boolean show) {
		this.fragment = fragment;
		this.show = show;
	}

	@Override
	public void run() {
		if (show) {
			fragment.setMenuVisible(true);
		}
		fragment.animateMenu(show);
	}

}
