/*
 * Closes the sound content view when the attached view is clicked.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

class SoundRestartClickListener implements View.OnClickListener {
	final SoundContentView soundView;
	
	SoundRestartClickListener(SoundContentView soundView) {
		this.soundView = soundView;;
	}

	@Override
	public void onClick(View v) {
		// Only close() is called; nothing here rewinds or restarts the player.
		this.soundView.close();		
	}
}
