/*
 * Each click turns the skip-intro flag off, saves the game state and then rebuilds the overlay's
 * debug menu with false.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.model.GameState;

class DismissAndResetListener implements View.OnClickListener {
	final MainOverlayFragment fragment;

	DismissAndResetListener(MainOverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
    GameState.getInstance().setSkipIntro(false);
    // save() follows setSkipIntro so the cleared flag is persisted.
    GameState.getInstance().save();
    fragment.rebuildDebugMenu(false);
	}

}
