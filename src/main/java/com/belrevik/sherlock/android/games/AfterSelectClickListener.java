/*
 * Close handler of a puzzle info dialog that ends the loading pause: it restores the finished
 * overlay and puzzle button, runs and then clears any pending click, refreshes the score button
 * and calls both hooks.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.model.GameState;

class AfterSelectClickListener implements View.OnClickListener {

	final TimedGameFragment					fragment;
	final ContentType						puzzle;

	AfterSelectClickListener(TimedGameFragment fragment, ContentType puzzle) {
		this.fragment = fragment;
		this.puzzle = puzzle;
	}

	@Override
	public void onClick(View v) {
		// Set first so that selectPuzzle below does not reopen this same dialog.
		GameState.getInstance().setFlag(fragment.getSession().getGameId());
		fragment.showFinishOverlay();
		fragment.selectPuzzle(puzzle);
		fragment.loading = false;
		if (fragment.pendingClickListener != null)
			fragment.pendingClickListener.onClick(v);
		fragment.pendingClickListener = null;
		fragment.getOverlay().setBottomLeftButton(fragment.showTimer, fragment.getSession().getScoreText(fragment.getActivity()));
		fragment.onFinishedPrepare();
		fragment.onAfterNext();
	}
}
