/*
 * Handles the "no" answer of the exit confirmation: it removes the popup fragment and re-enables
 * the main overlay that ExitConfirmPopup disabled, so play resumes.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.R;

class ExitConfirmNoListener implements View.OnClickListener {
    final ExitConfirmPopup popup;
    ExitConfirmNoListener(ExitConfirmPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.fragment.getGameActivity().removeFragmentById(R.id.fragment_popup);
        popup.fragment.getGameActivity().getMainOverlay().setEnabled(true);
    }
}
