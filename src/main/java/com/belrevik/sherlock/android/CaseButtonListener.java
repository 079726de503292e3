/*
 * Tapping the case button records the current mission as the clues screen's case, then asks the
 * activity to show that screen.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.model.GameState;

class CaseButtonListener implements View.OnClickListener {
    final YouMenuFragment fragment;

    CaseButtonListener(YouMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CaseCluesFragment.currentCase = GameState.getInstance().getCurrentMission();
        fragment.activity.showScreen(CaseCluesFragment.class);
    }
}
