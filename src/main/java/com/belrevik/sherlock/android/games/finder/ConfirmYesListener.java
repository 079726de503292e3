/*
 * Confirms the popup: after removing it, the game counts as solved when the model reports the key
 * found, and as failed otherwise.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class ConfirmYesListener implements OnClickListener
{
	final ConfirmPopup parentPopup;
	
	ConfirmYesListener(ConfirmPopup popup)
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
		if (parentPopup.game.gameModel.isKeyFound())
		{
			parentPopup.game.onClueSolved();
		}
		else
		{
			parentPopup.game.onGameFailed();
		}
	}
}
