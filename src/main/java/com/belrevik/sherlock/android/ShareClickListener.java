/*
 * On click it logs a share unless the billing store is TENCENT, then sends the fragment's
 * shareText as an ACTION_SEND text/plain intent. shareText is read at click time, not when the
 * listener is made.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.view.View;

import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

/**
 * Shares the case's message as plain text through the apps the player chooses.
 */
class ShareClickListener implements View.OnClickListener {
    final CaseRevealFragment fragment;

    ShareClickListener(CaseRevealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
            AnalyticsEvents.logShare();
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, fragment.shareText);
        // Wrapping in createChooser makes the app picker appear on every share rather than reusing
        // a remembered default.
        fragment.startActivity(Intent.createChooser(share, null));
    }
}
