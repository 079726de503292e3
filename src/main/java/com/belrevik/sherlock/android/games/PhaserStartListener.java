/*
 * Close listener of a Phaser game's info modal. It records the stage type's flag so the modal is
 * skipped next time, then loads the game page built from the stage prefix and the prepared query
 * string.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;

class PhaserStartListener implements View.OnClickListener {

    final Level game;
    final PhaserGameFragment fragment;
    final String params;

    PhaserStartListener(PhaserGameFragment fragment, Level game, String params) {
        this.fragment = fragment;
        this.game = game;
        this.params = params;
    }

    @Override
    public void onClick(View infoModalFragment) {
        GameState.getInstance().setFlag(game.getStageType());
        fragment.loadPage(fragment.getPagePrefix(game.getStageType()) + params);
    }
}
