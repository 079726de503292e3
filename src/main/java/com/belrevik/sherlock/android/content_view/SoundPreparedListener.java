/*
 * Starts sound playback as soon as the sound view's player finishes preparing.
 */
package com.belrevik.sherlock.android.content_view;

import android.media.MediaPlayer;

class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
	final SoundContentView soundView;

	SoundPreparedListener(SoundContentView soundView) {
		this.soundView = soundView;
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		// Uses the view's own player field rather than the callback argument mp.
		soundView.player.start();
	}	
}
