/*
 * Flips the persisted subtitle setting for a sound view on each click.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;

class SubtitleToggleClickListener implements View.OnClickListener {
	final SoundContentView soundView;
	
	SubtitleToggleClickListener(SoundContentView soundView) {
		this.soundView = soundView;
	}

	@Override
	public void onClick(View v) {
		// The stored flag, defaulting to false when unset, is read fresh on every click, and the
		// view receives the inverse, so repeated clicks alternate on and off.
		boolean enabled = AppPrefs.getFlag(this.soundView.getContext(), Setting.SUBTITLES, false);
		
		soundView.setSubtitlesEnabled(!enabled);				
	}
}
