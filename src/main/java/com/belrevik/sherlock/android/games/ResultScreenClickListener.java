/*
 * Large-view button shown by startGame for an unfinished session; it returns to the map, lets the
 * activity advance if completed, and clears its keep-running flag.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.map.MapFragment;

class ResultScreenClickListener implements View.OnClickListener {

	final TimedGameFragment					fragment;
	final GameActivity						activity;

	ResultScreenClickListener(TimedGameFragment fragment, GameActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showScreen(MapFragment.class);
		activity.advanceIfCompleted();
		activity.setKeepRunning(false);
	}
}
