/*
 * Click handler that adds 100 points to the GameState singleton's score each time it is clicked.
 */
package com.belrevik.sherlock.android.map;

import android.view.View;

import com.belrevik.sherlock.model.GameState;

class CoinClickListener implements View.OnClickListener {
    final MapFragment owner;



    CoinClickListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        GameState.getInstance().addScore(100);
    }
}
