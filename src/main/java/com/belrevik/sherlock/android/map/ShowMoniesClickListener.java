/*
 * Click listener that makes the given GameActivity's main overlay show its large icons when
 * clicked.
 */
package com.belrevik.sherlock.android.map;

import android.view.View;

import com.belrevik.sherlock.android.GameActivity;

class ShowMoniesClickListener implements View.OnClickListener{
    final MapMarkerView marker;
    final GameActivity activity;

    ShowMoniesClickListener(MapMarkerView marker, GameActivity activity) {

        this.marker = marker;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getMainOverlay().showLargeIcons();
    }
}
