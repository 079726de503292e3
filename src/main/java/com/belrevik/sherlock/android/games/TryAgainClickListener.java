/*
 * Try-again button of the out-of-time popup: it removes the popup, then leaves the game through
 * exitGame.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class TryAgainClickListener implements View.OnClickListener {

	final OutOfTimeDialog	outer;

	TryAgainClickListener(OutOfTimeDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public void onClick(View view) {
		outer.fragment.getGameActivity().removeFragment(outer.dialog);
		outer.fragment.exitGame();
	}
}
