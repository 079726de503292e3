/*
 * Lets the user scrub the sound seek bar, pausing automatic progress updates during the drag and
 * seeking the player on release.
 */
package com.belrevik.sherlock.android.content_view;

import android.widget.SeekBar;

/*
 * Handle seek bar changes made by the user.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SoundContentView soundView;
	
	SeekBarChangeListener(SoundContentView soundView) {
		this.soundView = soundView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// No op.
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Cancelling ticks during a drag stops ProgressUpdater from overwriting the thumb
		// position.
		soundView.handler.removeCallbacks(soundView.progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		soundView.handler.removeCallbacks(soundView.progressUpdater);				
		int position = seekBar.getProgress();

		// Progress is in milliseconds, as ProgressUpdater fills it from getCurrentPosition, so it
		// maps straight onto seekTo.
		soundView.player.seekTo(position);

		// Polling restarts only while playing; a paused player keeps the new position until
		// resumed.
		if ( soundView.player.isPlaying() ) {
			soundView.progressUpdater.run();
		}
	}
}
