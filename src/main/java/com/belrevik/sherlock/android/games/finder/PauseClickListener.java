/*
 * Click handler that ends the game at once through endGame, with no confirmation popup.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

class PauseClickListener implements OnClickListener
{
	final FinderGameFragment game;
	
	PauseClickListener(FinderGameFragment game)
	{
		this.game = game;
	}

	@Override
	public void onClick(View v)
	{
		game.endGame();
	}
}
