/*
 * OK handler of the object info popup: it removes the popup fragment and re-enables the main
 * overlay.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrevik.sherlock.R;

class ObjectInfoOkListener implements OnClickListener
{
	final ObjectInfoPopup parentPopup;
	
	ObjectInfoOkListener(ObjectInfoPopup popup)
	{
		parentPopup = popup;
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
