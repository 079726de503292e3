package com.belrevik.sherlock.android.games;

import android.content.Intent;
import android.view.View;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;

/**
 * A listener which marks the stage's info as seen and launches the Cocos2D minigame once the
 * info modal is closed
 */
class CocosStartListener implements View.OnClickListener {

    final CocosGameFragment fragment;

    final Level game;

    final Intent launchIntent;

    CocosStartListener(CocosGameFragment fragment, final Level game, final Intent gameLaunchIntent) {
        this.fragment = fragment;
        this.game = game;
        this.launchIntent = gameLaunchIntent;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the launch, so later visits to this stage type skip the info
        // modal.
        GameState.getInstance().setFlag(game.getStageType());
        // The code 8452 must match the check in CocosGameFragment.onActivityResult. Otherwise the
        // result is logged as unknown and applied with null results.
        fragment.startActivityForResult(launchIntent, 8452);
    }
}
