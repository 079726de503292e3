/*
 * Defers the finder scene's start until a click; the fragment installs it only while the game's
 * flag is unset.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;

class StartClickListener implements View.OnClickListener {
	final FinderGameFragment fragment;

	StartClickListener(FinderGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startScene();
	}
}
