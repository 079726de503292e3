package com.belrevik.sherlock.android.games.finder;

import android.graphics.Point;

import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.tiledscrollview.TapEvent;
import com.belrevik.sherlock.tiledscrollview.TiledScrollListener;

/**
 * Plays the camera focusing effect on every zoom change of the tiled view. Drags and taps are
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
	public void onDragStarted()
	{
		// Nothing to do.
	}
	
	@Override
	public void onPointSelected(Point point)
	{
		// Nothing to do.
	}
	
	@Override
	public void onZoomChanged(TapEvent e)
	{
		AudioManager2.getInstance().playEffect("Audio/camera-focusing-01.m4a");
	}

	@Override
	public void onScrollFinished()
	{
		// Nothing to do.
	}
}
