/*
 * Handles the "yes" answer of the exit confirmation: it closes the popup, hides the overlay
 * navigation, then finishes the game with "lose", which buildResultJson records as a loss with no
 * other keys.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.R;

class ExitConfirmYesListener implements View.OnClickListener {
    final ExitConfirmPopup popup;
    ExitConfirmYesListener(ExitConfirmPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.fragment.getGameActivity().removeFragmentById(R.id.fragment_popup);
        popup.fragment.getGameActivity().getMainOverlay().setNavVisible(false, (View.OnClickListener) null);
        popup.fragment.finishGame("lose");
    }
}
