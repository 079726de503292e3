/*
 * Closes the video content view when its media player reports playback has finished.
 */
package com.belrevik.sherlock.android.content_view;

import android.media.MediaPlayer;
import android.util.Log;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoContentView videoView;
	
	VideoCompletionListener(VideoContentView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(getClass().getCanonicalName(),"MediaPlayer onCompletion");
		// Closing here also runs for errors, because VideoErrorListener returns false and the
		// player then reports completion.
		videoView.close();
	}
}
