/*
 * Click handler that asks the game's map view to show its help; it holds only the game reference.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

class HelpButtonListener implements OnClickListener
{
	final FinderGameFragment game;
	
	HelpButtonListener(FinderGameFragment game)
	{
		this.game = game;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onClick(View v)
	{
		game.mapView.showHelp();
	}
}
