package com.belrevik.sherlock.android.games.finder;

import android.graphics.Point;

import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.tiledscrollview.TapEvent;
import com.belrevik.sherlock.tiledscrollview.TiledScrollListener;

/**
 * Plays the camera focusing effect on every tap on the tiled view. Scroll start, move and end are
 * ignored.
 */
class FocusSoundListener implements TiledScrollListener
{
	final FinderGameFragment game;
	
	FocusSoundListener(FinderGameFragment game)
	{
		this.game = game;
	}
	
	
	// *
	// * Public methods
	// *
	
	@Override
	public void onScrollStart()
	{
		// Nothing to do.
	}
	
	@Override
	public void onScrollMove(Point point)
	{
		// Nothing to do.
	}
	
	@Override
	public void onTap(TapEvent e)
	{
		AudioManager2.getInstance().playEffect("Audio/camera-focusing-01.m4a");
	}

	@Override
	public void onScrollEnd()
	{
		// Nothing to do.
	}
}
