/*
 * Try-again button of a lost Phaser game: it closes the result popup and reloads the page the web
 * view client was created for, query string included, which restarts the game.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.R;

class PhaserRetryListener implements View.OnClickListener {
    final PhaserResultPopup popup;

    PhaserRetryListener(PhaserResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.client.fragment.getGameActivity().removeFragmentById(R.id.fragment_popup);
        popup.client.fragment.webView.loadUrl("file:///android_asset/PhaserGames/" + popup.client.pageName);
    }
}
