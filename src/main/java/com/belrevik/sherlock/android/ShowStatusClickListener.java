/*
 * Each click reaches the MindPalaceFragment's activity field and calls setStatusVisible(true) on
 * its main overlay; nothing here ever hides it.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class ShowStatusClickListener implements View.OnClickListener {
    final MindPalaceFragment owner;

    ShowStatusClickListener(MindPalaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Makes the main overlay visible on every click.
        owner.activity.getMainOverlay().setStatusVisible(true);
    }
}
