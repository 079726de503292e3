package com.belrevik.sherlock.android;

class SplashFinishRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashFinishRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets the splash-delay flag, then lets the activity recheck whether it can proceed.
        activity.splashDelayDone = true;
        activity.proceedIfReady();
    }
}
