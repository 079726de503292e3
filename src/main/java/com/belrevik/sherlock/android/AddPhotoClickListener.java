/*
 * Forwards a tap on the add-photo button to the home fragment's CameraPhotoSource, which opens its
 * photo chooser.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	AddPhotoClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.profileSession.openPhotoChooser(fragment.activity);
	}
}
