/*
 * Continue button of the unscrambled-audio popup. It removes the popup, stops the owner's audio
 * playback and logs a game-finished analytics event unless the store factory reports the one
 * excluded billing store. It then finishes the case and asks the activity for the fragment class
 * of that case, in that order.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

class UnscrambledContinueListener implements View.OnClickListener {

    final UnscrambledAudioPopup outer;
    final ModalPopupFragment dialog;

    UnscrambledContinueListener(UnscrambledAudioPopup outer, ModalPopupFragment dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.owner.getGameActivity().removeFragment(dialog);
        outer.owner.stopPlayback();
        if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
            AnalyticsEvents.logGameFinished(outer.owner.getActivity(), outer.owner.audioCase);
        }
        outer.owner.finishCase();
        outer.owner.getGameActivity().fragmentClassFor(outer.owner.audioCase);
    }
}
