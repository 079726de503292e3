/*
 * Opens the intro videos activity without a transition animation and finishes the headphone
 * screen, so pressing back does not return to it.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;

class OpenIntroVideosRunnable implements Runnable {

	final HeadphoneScreenActivity activity;

	OpenIntroVideosRunnable(HeadphoneScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent i;

		i = new Intent(activity, IntroVideosActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(i);
		activity.finish();
	}

}
