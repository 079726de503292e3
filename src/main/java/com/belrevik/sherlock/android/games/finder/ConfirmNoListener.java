/*
 * Cancels the confirm popup by removing the popup fragment and re-enabling the main overlay that
 * ConfirmPopup disabled. Game state is left unchanged.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class ConfirmNoListener implements OnClickListener
{
	final ConfirmPopup parentPopup;
	
	ConfirmNoListener(ConfirmPopup popup)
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
		parentPopup.game.getGameActivity().getMainOverlay().setEnabled(true);
	}
}
