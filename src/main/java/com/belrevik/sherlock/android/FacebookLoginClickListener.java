/*
 * Starts login on the home fragment's FacebookPhotoSource, passing the fragment's activity, when
 * the login button is tapped.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	FacebookLoginClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.facebookSession.onLogin(fragment.activity);
	}
}
