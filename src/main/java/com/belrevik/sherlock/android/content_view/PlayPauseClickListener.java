/*
 * Toggles sound playback from one button, swapping its icon and starting or stopping the shared
 * progress updater on the sound view.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

/*
 * Handle play/pause button click.
 */
class PlayPauseClickListener implements View.OnClickListener {
	final SoundContentView soundView;
	
	PlayPauseClickListener(SoundContentView soundView) {
		this.soundView = soundView;
	}

	@Override
	public void onClick(View v) {
		// Once the view is closed, the button image is cleared instead of touching the player.
		if( soundView.closed ) {
			soundView.pauseButton.setImageBitmap(null);
		} else if ( soundView.player.isPlaying() ) {
			// Pausing shows the play icon, marks paused so ProgressUpdater will not treat the stop
			// as the end of playback, and cancels pending progress ticks.
			soundView.imageLoader.loadIntoImageView(soundView.rootView, soundView.pauseButton, soundView.playIconPath);
			soundView.player.pause();
			soundView.paused = true;
			soundView.handler.removeCallbacks(soundView.progressUpdater);	
		} else {
			// Play button pressed
			soundView.imageLoader.loadIntoImageView(soundView.rootView, soundView.pauseButton, soundView.pauseIconPath);
			soundView.player.start();
			soundView.paused = false;
			// Running the updater at once refreshes the seek bar and schedules the following ticks
			// every 200 ms.
			soundView.progressUpdater.run();	
		}		
	}

}
