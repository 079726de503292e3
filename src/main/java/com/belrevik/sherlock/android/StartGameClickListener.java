/*
 * On click, shows the target screen class first and then starts the current game, passing
 * autoResume to its start method. Numbered debug log lines mark each step, so a missing line shows
 * which call failed.
 */
package com.belrevik.sherlock.android;

import android.util.Log;
import android.view.View;

class StartGameClickListener implements View.OnClickListener {
	
	final GameActivity activity;

	final Class targetClass;
	final boolean autoResume;
	
	StartGameClickListener(GameActivity activity, Class targetClass, boolean autoResume) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.autoResume = autoResume;
	}

	@Override
	public void onClick(View v) {
		Log.d(getClass().getCanonicalName(), "startGame 3 " + this.targetClass);
		this.activity.showScreen(this.targetClass);
		Log.d(getClass().getCanonicalName(), "startGame 4");
		this.activity.getCurrentGame().start(this.autoResume);
		Log.d(getClass().getCanonicalName(), "startGame 5");
	}

	
	
}
