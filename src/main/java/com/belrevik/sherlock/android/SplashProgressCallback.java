/*
 * Relays game state loading events to the splash screen. Progress updates are posted to the UI
 * thread as percentages. On start, the bar is filled, the data is marked ready, and the activity
 * checks whether it can proceed.
 */
package com.belrevik.sherlock.android;

import android.util.Log;

import com.belrevik.sherlock.model.GameStateListener;

class SplashProgressCallback extends GameStateListener {
    final SplashLoaderThread loader;

    SplashProgressCallback(SplashLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public void onStarted() {
        Log.d(getClass().getCanonicalName(), "ondone");
        loader.progressBar.setProgress(100);
        loader.activity.obbReady = true;
        loader.activity.proceedIfReady();
    }

    @Override
    public void onProgress(int progress, int totalFiles) {
        Log.d(getClass().getCanonicalName(), "progress " + progress);
        loader.activity.runOnUiThread(new ProgressUpdateRunnable(this, progress, totalFiles));
    }
}
