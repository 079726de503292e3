/*
 * Continue handler of the found-all popup. It removes the popup fragment first, then reports the
 * clue solved to the game.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class FoundAllContinueListener implements OnClickListener
{
	final FoundAllPopup parentPopup;
	
	FoundAllContinueListener(FoundAllPopup popup)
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
		parentPopup.game.onClueSolved();
	}
}
