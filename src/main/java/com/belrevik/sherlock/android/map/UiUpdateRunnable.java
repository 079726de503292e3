package com.belrevik.sherlock.android.map;

class UiUpdateRunnable implements Runnable { // The code that needs to be run on the UI thread
final UpdateTask task;

    UiUpdateRunnable(UpdateTask updateTask) {
        task = updateTask;

    }


    @Override
    public void run() {
        // The camera is only touched while the fragment is not destroyed, since this runnable may
        // run after teardown.
        synchronized (this) {
            if(!task.fragment.destroyed) {
                task.fragment.updateCamera();
            }
        }
    }
}
