/*
 * Tube option handler: it closes the travel fragment through returnToTravel, then starts the tube
 * route level. bindTrainButton attaches it only when tubes are available and the score is at least
 * 2.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.model.audio.UndergroundLevel;

class TrainButtonListener implements View.OnClickListener {

    final TravelMissionFragment fragment;
    final UndergroundLevel route;

    TrainButtonListener(TravelMissionFragment fragment, UndergroundLevel route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        fragment.returnToTravel();
        fragment.activity.startGame(route);
    }
}
