/*
 * Asks the player, once the key is found, whether to keep searching or to leave. It disables the
 * main overlay and puts Continue on button 0 and Exit on button 1, each with its own listener.
 */
package com.belrevik.sherlock.android.games.finder;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class KeyFoundPopup implements PopupListener
{
	final FinderGameFragment game;
	
	
	KeyFoundPopup(FinderGameFragment game)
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
			.setBody(R.string._string_found_key_confirm_)
			.setButtonRes(0, R.string._string_continue_, new KeyContinueListener(this))
			.setButtonRes(1, R.string._string_exit_finder_, new KeyExitListener(this));
	}

}
