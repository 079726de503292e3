/*
 * Opens the default info modal when its view is clicked, using the owning fragment's activity, and
 * gives the modal the owner's dragListener as its close listener.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.android.dialog.InfoModalFragment;

class ActionClickListener implements View.OnClickListener {
    final MindPalaceFragment owner;

    ActionClickListener(MindPalaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        InfoModalFragment popup = InfoModalFragment.createDefault(owner.activity);
        popup.setCloseListener(owner.dragListener);
    }
}
