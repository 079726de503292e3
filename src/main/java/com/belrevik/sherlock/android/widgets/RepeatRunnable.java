/*
 * Each run re-posts itself on the owner's handler after intervalMs and then clicks the owner's
 * current view, so clicks repeat until the owner removes the callback.
 */
package com.belrevik.sherlock.android.widgets;

class RepeatRunnable implements Runnable {
    final RepeatingTouchListener owner;

    RepeatRunnable(RepeatingTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.postDelayed(this, owner.intervalMs);
        owner.listener.onClick(owner.currentView);
    }
}
