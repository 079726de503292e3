/*
 * Runnable that copies the fragment's firstDecoder display text into one TextView each time it
 * runs.
 */
package com.belrevik.sherlock.android.games;

import android.widget.TextView;

class TimerTextUpdater implements Runnable {

	final AudioUnscramblerFragment	fragment;
	final TextView					textView;

	TimerTextUpdater(AudioUnscramblerFragment owner, TextView view) {
		fragment = owner;
		textView = view;
	}

	@Override
	public void run() {
		textView.setText(fragment.firstDecoder.getDisplayText());
	}

}
