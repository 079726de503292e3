/*
 * Fills the result popup shown after a Phaser game navigates away. A URL containing "win" counts
 * as success: the body and continue label come from the win texts, and only a continue button is
 * shown. Otherwise the out-of-time texts are used, continue is labelled with the skip text, and a
 * second try-again button is added.
 */
package com.belrevik.sherlock.android.games;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class PhaserResultPopup implements PopupListener {

    final PhaserWebViewClient client;
    final String pageName;

    PhaserResultPopup(PhaserWebViewClient client, String pageName) {
        this.client = client;
        this.pageName = pageName;
    }

    @Override
    public void onViewCreated(ModalPopupFragment popup) {
        String body = "";
        // Example: a URL ending "?result=win&score=3" contains "win", so no retry button is added.
        boolean success = pageName.contains("win");
        String cont = client.fragment.getString(R.string._string_yes_);
        String decline = client.fragment.getString(R.string._string_no_);

        // The labels start as the resource yes and no strings and the body as empty. A missing key
        // or null params throws, is caught, and leaves the values set so far.
        try {
            if (success) {
                body = client.fragment.params.getString("cocos2d_winText");
                cont = client.fragment.params.getString("cocos2d_continueText");

            } else {
                body = client.fragment.params.getString("cocos2d_outofTimeText");
                decline = client.fragment.params.getString("cocos2d_tryAgainText");
                cont = client.fragment.params.getString("cocos2d_skipText");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.fragment.getGameActivity().getMainOverlay().setEnabled(false);
        popup.setBodyText(body);

        popup.setButton(0, cont, new PhaserResultOkListener(this));
        if (!success) {
            popup.setButton(1, decline, new PhaserRetryListener(this));
        }
    }
}
