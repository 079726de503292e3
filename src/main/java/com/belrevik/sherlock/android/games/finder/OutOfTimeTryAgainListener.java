/*
 * Try again handler: it removes the out-of-time popup and turns on the game's hintsActive flag,
 * and the game keeps running without being ended.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class OutOfTimeTryAgainListener implements OnClickListener
{
	final OutOfTimePopup parentPopup;
	
	OutOfTimeTryAgainListener(OutOfTimePopup popup)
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
		// Retrying turns hints on and the HUD back on.
		parentPopup.game.hintsActive = true;
		parentPopup.game.getOverlay().setEnabled(true);
	}
}
