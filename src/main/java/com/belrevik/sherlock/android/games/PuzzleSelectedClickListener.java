/*
 * Bottom-right puzzle button: it sets loading so ticks stop counting, hides navigation and the
 * timer button, runs the prepare hooks and opens the puzzle dialog.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.android.dialog.ContentType;

class PuzzleSelectedClickListener implements View.OnClickListener {

	final TimedGameFragment					fragment;
	final ContentType						puzzle;

	PuzzleSelectedClickListener(TimedGameFragment fragment, ContentType puzzle) {
		this.fragment = fragment;
		this.puzzle = puzzle;
	}

	@Override
	public void onClick(View v) {
		fragment.loading = true;
		fragment.getOverlay().setNavVisible(false, null);
		fragment.getOverlay().setBottomLeftButton(false, null);
		fragment.onPrepare();
		fragment.onBeforeNext();
		fragment.showPuzzle(puzzle);
	}
}
