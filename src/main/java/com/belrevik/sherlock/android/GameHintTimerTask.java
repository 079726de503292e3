/*
 * Timer job that adds 1 to the current mission's bonus, but only while the game window has focus,
 * keepRunning is false and a mission exists.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;

import java.util.TimerTask;

class GameHintTimerTask extends TimerTask {

	final GameActivity activity;
	
	GameHintTimerTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.windowFocused && ! this.activity.keepRunning) {
			Mission currentMission = GameState.getInstance().getCurrentMission();
			if (currentMission != null) {
				currentMission.addBonus(1);
			}
		}
	}

}
