/*
 * Alternative clue list toggle: it flips the game's clueListVisible flag, then animates the clue
 * list group to the new value, so repeated clicks alternate between show and hide.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleOverlayAltListener implements OnClickListener
{
	final FinderGameFragment game;
	
	ToggleOverlayAltListener(FinderGameFragment game)
	{
		this.game = game;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onClick(View v)
	{
		game.clueListVisible = !game.clueListVisible;
		game.animateClueListGroup(game.clueListVisible);
	}
}
