package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleOverlayListener implements OnClickListener
{
	final FinderGameFragment game;
	
	ToggleOverlayListener(FinderGameFragment game)
	{
		this.game = game;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onClick(View v)
	{
		// The flag flips first, and the list is shown or hidden to match it.
		game.clueListVisible = !game.clueListVisible;
		game.animateClueListGroup(game.clueListVisible);
	}
}
