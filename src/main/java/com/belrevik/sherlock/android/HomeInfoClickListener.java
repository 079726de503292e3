/*
 * Calls showRegoPopup on the home fragment's activity when the info icon is tapped.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class HomeInfoClickListener implements View.OnClickListener {
	HomeInfoClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	final HomeFragment fragment;
	@Override
	public void onClick(View v) {
		fragment.activity.showRegoPopup();
	}
}
