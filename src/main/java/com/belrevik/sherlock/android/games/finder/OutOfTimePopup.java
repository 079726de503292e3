package com.belrevik.sherlock.android.games.finder;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class OutOfTimePopup implements PopupListener
{
	final FinderGameFragment game;
	
	OutOfTimePopup(FinderGameFragment game)
	{
		this.game = game;
	}
	
	
	// *
	// * Public methods
	// *
	
	@Override
	public void onViewCreated(ModalPopupFragment popup)
	{
		// Try again is button 0 and give up is button 1. Each listener turns the HUD back on.
		game.getGameActivity().getMainOverlay().setEnabled(false);
		popup
			.setBody(R.string._string_out_of_time_)
			.setButtonRes(0, R.string._string_try_again_, new OutOfTimeTryAgainListener(this))
			.setButtonRes(1, R.string._string_give_up_, new OutOfTimeGiveUpListener(this));
	}
}
