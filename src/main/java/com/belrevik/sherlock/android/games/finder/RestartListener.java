/*
 * Restart click: it dismisses any closeup, clears the finished and closeupShowing flags, then
 * shows and prepares the finish overlay and re-enables the overlay.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

class RestartListener implements OnClickListener
{
	final FinderGameFragment game;
	
	RestartListener(FinderGameFragment game)
	{
		this.game = game;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onClick(View v)
	{
		game.dismissCloseup();
		game.finished = false;
		game.closeupShowing = false;
		game.showFinishOverlay();
		game.onFinishedPrepare();
		game.getOverlay().setEnabled(true);
	}
}
