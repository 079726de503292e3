/*
 * Handles OK on the clue popup: it re-enables the main overlay, removes the popup fragment, then
 * moves the game forward.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class ClueOkListener implements OnClickListener
{
	final ClueInfoPopup parentPopup;
	
	ClueOkListener(ClueInfoPopup popup)
	{
		this.parentPopup = popup;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onClick(View v)
	{
		parentPopup.game.getGameActivity().getMainOverlay().setEnabled(true);
		
		parentPopup.game.getGameActivity().removeFragmentById(R.id.fragment_popup);
		// A found key calls endGame, and the completion check below still runs afterwards because
		// it is not an else branch.
		if (parentPopup.game.gameModel.isKeyFound())
		{
			parentPopup.game.endGame();
		}
		// A complete model leads to checkGameEnd; otherwise a clue with a closeup image opens its
		// detail view.
		if (parentPopup.game.gameModel.isComplete(parentPopup.game.getActivity()))
		{
			parentPopup.game.checkGameEnd();
		}
		else if (parentPopup.game.gameModel.hasCloseupImage(parentPopup.clue))
		{
			parentPopup.game.showClueDetail(parentPopup.clue);
		}
	}
}
