/*
 * Fills the object info popup from the game model. When the model reports an info image, the info
 * text is used as an image file name under the level's Clues folder and all other content is
 * cleared. Otherwise the same text is looked up as a string resource name.
 */
package com.belrevik.sherlock.android.games.finder;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;
import com.belrevik.sherlock.util.ResourceUtil;

class ObjectInfoPopup implements PopupListener
{
	final FinderGameFragment game;
	
	ObjectInfoPopup(FinderGameFragment game)
	{
		this.game = game;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onViewCreated(ModalPopupFragment popup)
	{
		if (game.gameModel.hasInfoImage())
		{
			popup.setBigImage(game.gameModel.getBasePath() + "Clues/" + game.gameModel.getInfoText());
			popup.setBodyText(null);
			popup.setTitleText((String)null);
			popup.setImage(null);
		}
		else
		{
			popup.setBodyText(ResourceUtil.getStringByName(game.getActivity(), game.gameModel.getInfoText()));
		}
		// The OK button is added after either branch, so it exists in both modes.
		popup.setButtonRes(0, R.string._string_ok_, new ObjectInfoOkListener(this));
	}

}
