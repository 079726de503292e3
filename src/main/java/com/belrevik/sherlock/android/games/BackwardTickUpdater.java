/*
 * UI-thread update posted by CountdownTask in its isGuessNo branch.
 */
package com.belrevik.sherlock.android.games;

class BackwardTickUpdater implements Runnable {

	final CountdownTask	task;

	BackwardTickUpdater(CountdownTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		// Inverted scale: secondDecoder progress 0.25 gives 750 of 1000.
		task.progressBar.setSecondaryProgress((int) ((1 - task.fragment.secondDecoder.getProgress()) * 1000));
		task.timeText.setText(task.fragment.firstDecoder.getTimeText(false));
	}
}
