/*
 * Continue button of the key-found popup. It only removes the popup fragment, so the search goes
 * on with no change to game state.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class KeyContinueListener implements OnClickListener
{
	final KeyFoundPopup parentPopup;
	
	KeyContinueListener(KeyFoundPopup popup)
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
	}
}
