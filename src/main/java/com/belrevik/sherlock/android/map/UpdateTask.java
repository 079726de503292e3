package com.belrevik.sherlock.android.map;

import java.util.TimerTask;

/**
 * A task that advances the player and then refreshes the map on the UI thread
 */
class UpdateTask extends TimerTask {
    /**
     * The fragment is read on each run rather than cached, so player and activity are looked up
     * fresh every tick.
     */
    final MapFragment fragment;

    UpdateTask(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.player != null) {
            // The step is a fixed 16 on every run, not the time actually elapsed since the last
            // run.
            fragment.player.update(16); //do a simulation step on the player
        }

        // Timer runs happen off the UI thread, so the camera refresh is handed to the UI thread
        // here.
        fragment.getActivity().runOnUiThread(new UiUpdateRunnable(this));
    }


}
