/*
 * Ties video playback to the surface lifecycle: creating the surface starts the skip-button fade
 * and playback, and destroying it stops subtitles and releases the player. Size changes are only
 * logged.
 */
package com.belrevik.sherlock.android.content_view;

import android.util.Log;
import android.view.SurfaceHolder;

/*
 * Handle rendering the video into the video view 
 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoContentView videoView;
	final String path;
	
	VideoSurfaceCallback(VideoContentView videoView, String path) {
		this.videoView = videoView;
		this.path = path;
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
		Log.d(getClass().getCanonicalName(), "MediaPlayer surfaceChanged "+format+" "+width+" "+height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		Log.d(getClass().getCanonicalName(), "MediaPlayer surfaceCreated");
		// Starts the delayed fade-in prepared by setupSkipButton, so the button appears 1.5 s
		// later.
		videoView.skipButton.startAnimation(videoView.fadeAnimation);
		// Playback can begin only now, because the player needs a valid holder to render into.
		videoView.playVideo(path,h);				
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		Log.d(getClass().getCanonicalName(),"MediaPlayer surfaceDestroyed");		
		// Subtitles stop before the player is released, since the subtitle track was built with
		// that player.
		if(videoView.subtitles != null) videoView.subtitles.stop();
		videoView.mediaPlayer.stop();
		// After release the player cannot be reused; a new surface triggers playVideo, which
		// builds a fresh one.
		videoView.mediaPlayer.release();
	}
}
