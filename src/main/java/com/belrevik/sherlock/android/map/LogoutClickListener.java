/*
 * On click, wipes the game state and app preferences, reinitializes GameState with a null second
 * argument, signs out through the platform helper, then shows the map screen and advances the
 * stage.
 */
package com.belrevik.sherlock.android.map;

import android.view.View;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.util.AppPrefs;

class LogoutClickListener implements View.OnClickListener {
    final MapFragment owner;

    LogoutClickListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        GameState.getInstance().wipeData();
        AppPrefs.clearPrefs(owner.getActivity());
        GameState.initialize(owner.getActivity().getApplicationContext(), null);
        owner.activity.getPlatformHelper().signOut(owner.activity);
        owner.activity.showScreen(MapFragment.class);
        owner.activity.advanceStage();

    }


}
