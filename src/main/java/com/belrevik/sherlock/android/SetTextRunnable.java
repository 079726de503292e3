/*
 * Sets sans-serif text on the view with the given id under overlayRoot; index is a view id, not a
 * list position, and as a Runnable the change can be posted to the UI thread.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.widget.TextView;

class SetTextRunnable implements Runnable {
	final MainOverlayFragment fragment;
	final int index;
	final String text;

	SetTextRunnable(MainOverlayFragment fragment, int index, String text) {
		this.fragment = fragment;
		this.index = index;
		this.text = text;
	}

	@Override
	public void run() {
		TextView view = (TextView) fragment.overlayRoot.findViewById(index);
		view.setTypeface(Typeface.SANS_SERIF);
		view.setText(text);
	}

}
