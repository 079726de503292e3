/*
 * Routes every click to the owning AudioUnscramblerFragment's setupViews call; the clicked view
 * itself is ignored.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final AudioUnscramblerFragment owner;

    ActionClickListener(AudioUnscramblerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setupViews();
    }
}
