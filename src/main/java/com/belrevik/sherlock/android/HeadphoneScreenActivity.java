/*
 * Shows the headphone screen, then posts OpenIntroVideosRunnable, given this activity, to a
 * main-looper handler to run after 1750 ms.
 */
package com.belrevik.sherlock.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.belrevik.sherlock.R;

public class HeadphoneScreenActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headphone_screen);

		Handler handler = new Handler(this.getBaseContext().getMainLooper());
		handler.postDelayed(new OpenIntroVideosRunnable(this), 1750L);
	}
}
