/*
 * Runnable that shows the given screen class on the game activity when run; unlike
 * StartGameClickListener, it does not start the game.
 */
package com.belrevik.sherlock.android;

class StartGameRunnable implements Runnable {
	
	final GameActivity activity;

	final Class targetClass;
	
	StartGameRunnable(GameActivity activity, Class targetClass) {
		this.activity = activity;
		this.targetClass = targetClass;
	}

	@Override
	public void run() {
		this.activity.showScreen(this.targetClass);
	}
	
}
