/*
 * Fills the modal popup shown when a clue is found. It disables the main overlay, sets the clue's
 * localized name as the title and puts an OK button wired to ClueOkListener on button 0. It then
 * shows either a full-size image from the level's Clues folder or the clue's found message as body
 * text.
 */
package com.belrevik.sherlock.android.games.finder;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;
import com.belrevik.sherlock.model.finder.FinderMarker;
import com.belrevik.sherlock.util.ResourceUtil;

class ClueInfoPopup implements PopupListener
{
	final FinderGameFragment game;
	final FinderMarker clue;
	
	ClueInfoPopup(FinderGameFragment game, FinderMarker clue)
	{
		this.game = game;
		this.clue = clue;
	}
	
	
	// *
	// * Public methods
	// *
	
	@Override
	public void onViewCreated(ModalPopupFragment popup)
	{
		// The overlay is disabled here and enabled again by ClueOkListener when OK is pressed.
		game.getGameActivity().getMainOverlay().setEnabled(false);
		popup
			.setTitleText(ResourceUtil.getStringByName(game.getActivity(), clue.name))
			.setButtonRes(0, R.string._string_ok_, new ClueOkListener(this));
		
		if (clue.hasFoundMessageImage())
		{
			// In image mode the title, body and small image are cleared after being set, so only
			// the big image and the OK button remain.
			popup.setBigImage(game.gameModel.getBasePath() + "Clues/" + clue.foundMessage);
			popup.setBodyText(null);
			popup.setTitleText((String)null);
			popup.setImage(null);         
		}
		else
		{ 
			popup.setBodyText(ResourceUtil.getStringByName(game.getActivity(), clue.foundMessage)); 
		}
	}
}
