/*
 * When run, performs the holder's action; the action field is read at run time rather than at
 * construction.
 */
package com.belrevik.sherlock.android;

class DelayedCallRunnable implements Runnable {
    final ActionHolder actionHolder;

    DelayedCallRunnable(ActionHolder actionHolder) {
        this.actionHolder = actionHolder;
    }

    @Override
    public void run() {
        actionHolder.action.perform();
    }
}
