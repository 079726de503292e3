/*
 * Completes video startup once the player is prepared: loads subtitles, attaches the surface,
 * sizes it, starts playback and applies any resume position.
 */
package com.belrevik.sherlock.android.content_view;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoContentView videoView;
	final String path;
	final SurfaceHolder holder;
	
	VideoPreparedListener(VideoContentView videoView, String path, SurfaceHolder holder) {
		this.videoView = videoView;
		this.path = path;
		this.holder = holder;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(getClass().getCanonicalName(),"MediaPlayer onPrepared "+videoView.mediaPlayer.getVideoWidth()+"x"+videoView.mediaPlayer.getVideoHeight());		
		// Subtitles are built here because the track needs the prepared player, and setSubtitles
		// needs the track.
		videoView.loadSubtitles(path);
		// Loads a still image only when isHoneycombOrLater returns false.
		if(!videoView.isHoneycombOrLater()) videoView.loadStill(path);
		videoView.mediaPlayer.setDisplay(holder);
		// Sizing after preparation, once the display is attached, ensures the player reports the
		// real video width and height.
		videoView.fitVideoToSurface();
		videoView.mediaPlayer.start();
		
		// Seeking after start skips playback ahead. Example: intro playback with 15000 begins at
		// 15 s.
		if(videoView.resumePosition != null) 
			videoView.mediaPlayer.seekTo(videoView.resumePosition);
	}
}
