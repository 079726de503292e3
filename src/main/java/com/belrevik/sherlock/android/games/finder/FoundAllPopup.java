/*
 * Shows the found-all message with a single Continue button at index 0, wired to
 * FoundAllContinueListener. The main overlay is disabled first, so the game screen beneath takes
 * no input.
 */
package com.belrevik.sherlock.android.games.finder;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class FoundAllPopup implements PopupListener
{
	final FinderGameFragment game;
	
	FoundAllPopup(FinderGameFragment game)
	{
		this.game = game;
	}
	
	
	// *
	// * Public methods
	// *
	
	@Override
	public void onViewCreated(ModalPopupFragment popup)
	{
		game.getGameActivity().getMainOverlay().setEnabled(false);
		popup
			.setBody(R.string._string_found_all_)
			.setButtonRes(0, R.string._string_continue_, new FoundAllContinueListener(this));
	}
}
