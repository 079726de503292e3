/*
 * Walk option on the travel page. It closes the travel fragment, plays the walking sound and adds
 * the walk time, converted from minutes to seconds, as a bonus to the current mission. It then
 * lets the activity advance if the stage is complete. Example: a walk time of 12 adds a bonus of
 * 720.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.android.ManagedMediaPlayer;
import com.belrevik.sherlock.model.GameState;

class WalkButtonListener implements View.OnClickListener {

    final TravelMissionFragment fragment;

    WalkButtonListener(TravelMissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnToTravel();
        ManagedMediaPlayer mediaPlayer = new ManagedMediaPlayer(
                fragment.activity, "Audio/SFX/UI_TRAVEL_WALK.m4a",
                0);
        mediaPlayer.start();
        // Walk time is given in minutes
        GameState.getInstance().getCurrentMission()
                .addBonus(fragment.mission.getWalkTime() * 60);
        fragment.activity.advanceIfCompleted();
    }
}
