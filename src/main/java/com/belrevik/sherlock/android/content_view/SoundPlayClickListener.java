/*
 * Closes the sound content view when the attached view is clicked.
 */
package com.belrevik.sherlock.android.content_view;

import android.view.View;

class SoundPlayClickListener implements View.OnClickListener {
	final SoundContentView soundView;
	
	SoundPlayClickListener(SoundContentView soundView) {
		this.soundView = soundView;
	}

	@Override
	public void onClick(View v) {
		// Delegates all teardown to the sound view's close().
		this.soundView.close();
	}
}
