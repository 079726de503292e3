/*
 * Sets the splash progress bar from a count of loaded files, and is posted to the UI thread.
 */
package com.belrevik.sherlock.android;

class ProgressUpdateRunnable implements Runnable {
    final SplashProgressCallback listener;
    final int progress;
    final int totalFiles;

    ProgressUpdateRunnable(SplashProgressCallback listener, int progress, int totalFiles) {
        this.listener = listener;
        this.progress = progress;
        this.totalFiles = totalFiles;
    }

    @Override
    public void run() {
        // Float division keeps the fraction: 3 of 12 files gives 0.25, which becomes 25. Integer
        // division would give 0.
        listener.loader.progressBar.setProgress((int) ((progress / (float) totalFiles) * 100));
    }
}
