/*
 * Runs game state initialization off the UI thread, passing a progress callback that reaches back
 * through this thread's activity and progress bar fields.
 */
package com.belrevik.sherlock.android;

import android.widget.ProgressBar;

import com.belrevik.sherlock.model.GameState;

class SplashLoaderThread extends Thread {
    final SplashScreenActivity activity;
    final ProgressBar progressBar;

    SplashLoaderThread(SplashScreenActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        super.run();
        GameState.initialize(activity.getApplicationContext(), new SplashProgressCallback(this));
    }
}
