/*
 * Logs media player errors for a video view without handling them.
 */
package com.belrevik.sherlock.android.content_view;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoContentView videoView;

	VideoErrorListener(VideoContentView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(getClass().getCanonicalName(),"MediaPlayer onError what:"+what+" extra:"+extra);
		// Returning false tells MediaPlayer the error is unhandled, so it then calls the
		// completion listener, which closes the video view.
		return false;
	}
}
