/*
 * Continue button of the Phaser result popup: it closes the popup and passes the game's reported
 * URL to finishGame, which builds and applies the result JSON.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.R;

class PhaserResultOkListener implements View.OnClickListener {

    final PhaserResultPopup popup;

    PhaserResultOkListener(PhaserResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.client.fragment.getGameActivity().removeFragmentById(R.id.fragment_popup);
        popup.client.fragment.finishGame(popup.pageName);
    }
}
