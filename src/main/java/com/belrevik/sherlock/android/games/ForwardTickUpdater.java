/*
 * UI-thread update posted by CountdownTask in its isGuessYes branch.
 */
package com.belrevik.sherlock.android.games;

class ForwardTickUpdater implements Runnable {

	final CountdownTask	task;

	ForwardTickUpdater(CountdownTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		// Scale example: firstDecoder progress 0.4 becomes 400 of 1000.
		task.progressBar.setSecondaryProgress((int) (task.fragment.firstDecoder.getProgress() * 1000));
		task.timeText.setText(task.fragment.firstDecoder.getTimeText(true));
	}
}
