/*
 * Taxi option handler: it closes the travel fragment through returnToTravel, then starts the taxi
 * route level. bindTaxiButton attaches it only when the score covers the price.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.model.audio.TrafficJamLevel;

class TaxiButtonListener implements View.OnClickListener {

    final TravelMissionFragment fragment;
    final TrafficJamLevel route;

    TaxiButtonListener(TravelMissionFragment fragment, TrafficJamLevel route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        fragment.returnToTravel();
        fragment.activity.startGame(route);
    }
}
