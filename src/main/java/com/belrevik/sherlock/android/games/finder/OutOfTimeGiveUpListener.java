/*
 * Give up button of the out-of-time popup: it removes the popup and re-enables the overlay, then
 * ends the game.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class OutOfTimeGiveUpListener implements OnClickListener
{
	final OutOfTimePopup parentPopup;
	
	OutOfTimeGiveUpListener(OutOfTimePopup popup)
	{
		this.parentPopup = popup;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onClick(View v)
	{
		parentPopup.game.getGameActivity().removeFragmentById(R.id.fragment_popup);
		parentPopup.game.getOverlay().setEnabled(true);
		// A found key gives a solved result; otherwise the game finishes through onGameCompleted.
		if (parentPopup.game.gameModel.isKeyFound())
		{
			parentPopup.game.onClueSolved();
		}
		else
		{
			parentPopup.game.onGameCompleted();
		}
	}
}
