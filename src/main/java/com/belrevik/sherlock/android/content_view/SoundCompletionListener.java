/*
 * Handles the end of sound playback by resetting the button to the play icon and stopping progress
 * polling.
 */
package com.belrevik.sherlock.android.content_view;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundContentView soundView;
	
	SoundCompletionListener(SoundContentView soundView) {
		this.soundView = soundView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		soundView.imageLoader.loadIntoImageView(soundView.rootView, soundView.pauseButton, soundView.playIconPath);
		// Calling pause on the finished player puts it in a paused state, so a later play click
		// can start it again.
		soundView.player.pause();
		soundView.handler.removeCallbacks(soundView.progressUpdater);		
	}

}
