/*
 * Flips the persisted subtitle setting for a video view on each click.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;

class VideoSubtitleClickListener implements View.OnClickListener {
	final VideoContentView videoView;
	
	VideoSubtitleClickListener(VideoContentView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View v) {
		// Reads the stored flag, defaulting to false, and passes its inverse through the static
		// helper that reaches the private setter.
		boolean enabled = AppPrefs.getFlag(videoView.context, Setting.SUBTITLES, false);
		
		VideoContentView.applySubtitles(videoView, ! enabled);				
	}
}
