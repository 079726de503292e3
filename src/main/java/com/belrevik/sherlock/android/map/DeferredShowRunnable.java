/*
 * Runnable that captures an alert's title, cancelable flag, message and click listener, and shows
 * that alert through the MapFragment's showAlert whenever it is run.
 */
package com.belrevik.sherlock.android.map;

import android.view.View;

class DeferredShowRunnable implements Runnable {
    final MapFragment owner;
    final String title;
    final boolean cancelable;
    final String message;
    final View.OnClickListener listener;

    DeferredShowRunnable(MapFragment owner, String name, boolean cancelable, String message, View.OnClickListener listener) {

        this.owner = owner;

        title = name;
        this.cancelable = cancelable;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.showAlert(title, cancelable, message, listener);
    }
}
