/*
 * Exit button of the key-found popup. It removes the popup fragment, then reports the clue solved,
 * so the removal happens before the game moves on.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class KeyExitListener implements OnClickListener
{
	final KeyFoundPopup parentPopup;
	
	KeyExitListener(KeyFoundPopup popup)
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
