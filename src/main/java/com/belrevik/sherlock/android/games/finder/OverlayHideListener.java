/*
 * Animation listener for hiding the clue list. Once the animation ends, it sets clueListGroup to
 * GONE, so the group no longer takes layout space. Start and repeat do nothing.
 */
package com.belrevik.sherlock.android.games.finder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class OverlayHideListener implements AnimationListener
{
	final FinderGameFragment game;
	
	OverlayHideListener(FinderGameFragment game)
	{
		this.game = game;
	}

	
	// *
	// * Public methods
	// *
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		// Nothing to do.
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		game.clueListGroup.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		// Nothing to do.
	}
}
