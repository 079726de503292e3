/*
 * Handles the skip button: the first press may jump ahead to the resume point, and a press past it
 * closes the video.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

/*
 * Handle skip button
 */
class VideoSkipClickListener implements View.OnClickListener {
	final VideoContentView videoView;

	VideoSkipClickListener(VideoContentView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View v) {
		// Example: with resumePosition 15000, a press at 4000 ms seeks to 15 s, and a press at or
		// after 15 s closes the view; a null position always closes.
		if(videoView.mediaPlayer != null && videoView.resumePosition != null && videoView.mediaPlayer.getCurrentPosition() < videoView.resumePosition) {
			videoView.mediaPlayer.seekTo(videoView.resumePosition);
		} else {
			videoView.close();
		} 
	}
}
