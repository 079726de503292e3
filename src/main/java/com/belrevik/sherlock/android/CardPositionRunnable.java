/*
 * Moves one carousel card to an offset that CarouselSpinTask computed on its timer thread; the
 * spin task posts one of these per card per tick to the UI thread.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.widgets.MindPalaceButton;

class CardPositionRunnable implements Runnable {
    final CarouselSpinTask task;
    final MindPalaceButton card;
    final float offset;
    CardPositionRunnable(CarouselSpinTask task, MindPalaceButton card, float offset) {
        this.task = task;
        this.card = card;
        this.offset = offset;
    }
    @Override
    public void run() {
        // Does nothing once the owner is solved, so updates still queued after solving leave the
        // cards where they are.
        if (!task.owner.solved) {
            synchronized (this) {
                card.setPosition(offset, task.owner.wordsLayout.getWidth(), task.owner.wordsLayout.getPaddingLeft(), task.owner.dragging);
            }
        }
    }
}
