/*
 * Bottom-right info button handler on the travel page. It opens the travel info modal, whose close
 * runs TravelReturnListener to rebuild the overlay, and hides the status bar while the modal is
 * shown.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;

class TravelStageClickListener implements View.OnClickListener {

    final TravelMissionFragment fragment;

    TravelStageClickListener(TravelMissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InfoModalFragment.create(fragment.activity, ContentType.TRAVEL)
                .setCloseListener(new TravelReturnListener(this));

        fragment.activity.getMainOverlay().setStatusVisible(false);
    }
}
