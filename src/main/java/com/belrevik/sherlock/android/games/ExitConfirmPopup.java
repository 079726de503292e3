/*
 * Fills the exit confirmation popup for a Phaser game. While the popup is shown the main overlay
 * is disabled. The given message becomes the body, button 0 is wired to the "no" listener and
 * button 1 to the "yes" listener.
 */
package com.belrevik.sherlock.android.games;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class ExitConfirmPopup implements PopupListener {
    final PhaserGameFragment fragment;
    final String message;
    ExitConfirmPopup(PhaserGameFragment fragment, String losMessage) {
        this.fragment = fragment;
        this.message = losMessage;
    }

    @Override
    public void onViewCreated(ModalPopupFragment popup) {
        fragment.getGameActivity().getMainOverlay().setEnabled(false);
        popup.setBodyText(message)
                .setButtonRes(0, R.string._string_no_, new ExitConfirmNoListener(this))
                .setButtonRes(1, R.string._string_yes_, new ExitConfirmYesListener(this));
    }
}
