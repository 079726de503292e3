/*
 * Continue button of the finished overlay, forwarding to onFinishRequested, an empty hook unless a
 * subclass overrides it.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

	final TimedGameFragment					fragment;

	ContinueClickListener(TimedGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onFinishRequested();
	}
}
