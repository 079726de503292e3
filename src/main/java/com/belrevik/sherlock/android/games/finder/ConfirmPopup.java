/*
 * Builds a yes/no confirmation popup whose body is a string resource supplied by the caller. It
 * disables the main overlay, puts No on button 0 and Yes on button 1, and gives each button its
 * own listener.
 */
package com.belrevik.sherlock.android.games.finder;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class ConfirmPopup implements PopupListener
{
	final FinderGameFragment game;
	/**
	 * String resource id shown as the popup body.
	 */
	final int messageId;
	
	ConfirmPopup(FinderGameFragment game, int messageId)
	{
		this.game = game;
		this.messageId = messageId;
	}
	
	
	// *
	// * Public methods
	// *
	
	@Override
	public void onViewCreated(ModalPopupFragment popup)
	{
		game.getGameActivity().getMainOverlay().setEnabled(false);
		popup
			.setBody(messageId)
			.setButtonRes(0, R.string._string_no_, new ConfirmNoListener(this))
			.setButtonRes(1, R.string._string_yes_, new ConfirmYesListener(this));
	}
}
