/*
 * Logs media player info events for a video view and leaves them unhandled.
 */
package com.belrevik.sherlock.android.content_view;

import android.media.MediaPlayer;
import android.util.Log;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final VideoContentView videoView;

	VideoInfoListener(VideoContentView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d(getClass().getCanonicalName(),"MediaPlayer onInfo what:"+what+" extra:"+extra);
		// Returning false marks the event as unhandled; nothing else happens beyond the log line.
		return false;
	}
}
