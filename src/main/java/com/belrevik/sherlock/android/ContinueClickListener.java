/*
 * Continues a case from the clues screen. A mission that is at its end is restarted, and any other
 * mission becomes the current one. The map is then shown: a playable mission resumes its saved
 * progress, otherwise the paywall popup appears over the map.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;

class ContinueClickListener implements View.OnClickListener  {
    final CaseCluesFragment caseCluesFragment;
    final Mission item;

    ContinueClickListener(CaseCluesFragment caseCluesFragment, Mission item) {
        this.caseCluesFragment = caseCluesFragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.isAtEnd()) {
            item.restart();
        }
        else {
            GameState.getInstance().setCurrentMission(item.getMissionIndex());
        }

        GameActivity activity = (GameActivity) caseCluesFragment.getActivity();
        activity.showScreen(MapFragment.class);

        if (item.isPlayable()) {
            activity.resumeSavedMission();
        } else {
            GamePopups.showPaywall(activity);
        }
    }
}
