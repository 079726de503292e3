/*
 * From the case reveal screen, the map button switches the activity to the map screen and then
 * calls advanceIfUnlocked on the activity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.android.map.MapFragment;

class CaseRevealMapClickListener implements View.OnClickListener {
    final CaseRevealFragment fragment;

    CaseRevealMapClickListener(CaseRevealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GameActivity activity = (GameActivity)fragment.getActivity();
        activity.showScreen(MapFragment.class);
        activity.advanceIfUnlocked();
    }
}
