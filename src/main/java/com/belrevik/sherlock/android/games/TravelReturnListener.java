/*
 * Close listener of the travel info modal; it rebuilds the travel page overlay through the
 * fragment's showMissionMap.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class TravelReturnListener implements View.OnClickListener {

    final TravelStageClickListener listener;

    TravelReturnListener(TravelStageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        listener.fragment.showMissionMap();
    }
}
