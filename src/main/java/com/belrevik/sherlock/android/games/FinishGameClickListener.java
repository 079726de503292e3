/*
 * Debug button that hides the bottom-right info, marks the session exited and runs startGame,
 * jumping straight to the end flow.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class FinishGameClickListener implements View.OnClickListener {

	final TimedGameFragment	fragment;

	FinishGameClickListener(TimedGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getOverlay().setBottomRightInfoVisible(false);
		fragment.getSession().markExited();
		fragment.startGame();
	}
}
