/*
 * Starts login on the home fragment's WeiboPhotoSource, which is held in its twitterSession field,
 * when the button is tapped.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class TencentLoginClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	TencentLoginClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.twitterSession.onLogin(fragment.activity);
	}
}
