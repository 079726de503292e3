/*
 * Wraps a statsTracker.loadIntoView call for the given view, id and text so it can be posted to
 * another thread's queue, such as the UI thread.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class ShowTextRunnable implements Runnable {
	final MainOverlayFragment fragment;
	final View view;
	final int index;
	final String text;

	ShowTextRunnable(MainOverlayFragment fragment, View view, int index, String text) {
		this.fragment = fragment;
		this.view = view;
		this.index = index;
		this.text = text;
	}

	@Override
	public void run() {
		fragment.statsTracker.loadIntoView(view, index, text);
	}

}
