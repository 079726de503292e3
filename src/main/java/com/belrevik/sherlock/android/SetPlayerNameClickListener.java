/*
 * Opens the name dialog of the home fragment's CameraPhotoSource, passing the fragment's activity,
 * when tapped.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class SetPlayerNameClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	SetPlayerNameClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.profileSession.showNameDialog(fragment.activity);
	}
}
