/*
 * Polls the sound view's player and pushes its position into the seek bar, reposting itself on the
 * view's handler while audio plays.
 */
package com.belrevik.sherlock.android.content_view;

import android.widget.SeekBar;

/*
 * Handle audio play (including updating the button/progress)
 */
class ProgressUpdater implements Runnable {
	final SoundContentView soundView;
	final SeekBar seekBar;
	
	ProgressUpdater(SoundContentView soundView, SeekBar seekBar) {
		this.soundView = soundView;
		this.seekBar = seekBar;
	}
	
	@Override
	public void run() {
		// Any closed view or missing collaborator ends the polling loop without rescheduling.
		if (soundView.closed || soundView.player == null || seekBar == null || soundView.handler == null || soundView.imageLoader == null) return;

		if ( soundView.player.isPlaying() ) {
			int position = soundView.player.getCurrentPosition();

			seekBar.setProgress(position);
			// Reposting every 200 ms keeps the bar moving; the seek bar's progress is therefore in
			// milliseconds.
			soundView.handler.postDelayed(this, 200);
		} else if ( !soundView.paused ) {	
			soundView.imageLoader.loadIntoImageView(soundView.rootView, soundView.pauseButton, soundView.playIconPath);
			soundView.handler.removeCallbacks(soundView.progressUpdater);
			soundView.paused = true;
		}
	}
};
