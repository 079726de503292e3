/*
 * A purchase callback for popups. Success closes the fragment in the fragment_popup slot and
 * advances the game stage, while an error or a cancel only logs and leaves the popup open.
 */
package com.belrevik.sherlock.android;

import android.util.Log;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.billing.PurchaseCallback;

class PopupCallback implements PurchaseCallback {

    private final GameActivity activity;

    protected PopupCallback(GameActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Logs under GamePopups' name, so these messages group with that class's own.
        Log.d(GamePopups.class.getCanonicalName(), "onsuccess");
        activity.removeFragmentById(R.id.fragment_popup);
        activity.advanceStage();
    }

    @Override
    public void onError(String error) {
        Log.d(GamePopups.class.getCanonicalName(), "onfail");
    }

    @Override
    public void onCancelled() {
        Log.d(GamePopups.class.getCanonicalName(), "oncancel");
    }
}
