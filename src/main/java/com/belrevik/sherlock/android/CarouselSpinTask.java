/*
 * Spins the word carousel on a timer thread each tick. It floors or damps the speed, advances
 * progress unless the user is dragging, then posts a wrapped offset for every available card to
 * the UI thread. A tick that finds paused already set returns at once.
 */
package com.belrevik.sherlock.android;

import java.util.TimerTask;

import com.belrevik.sherlock.android.widgets.MindPalaceButton;

class CarouselSpinTask extends TimerTask {
    final MindPalaceFragment owner;

    CarouselSpinTask(MindPalaceFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.solved) {
            return;
        }
        synchronized (this) {
            if (owner.paused) {
                return;
            }
            owner.paused = true;
        }

        float full = owner.getFullScale();

        boolean lockedTouch = true;
        // A speed at or below baseSpeed is reset to baseSpeed with its sign kept (zero becomes
        // negative) and cards unlock; a faster speed decays 10% per tick, e.g. 0.5 to 0.45, with
        // cards locked.
        if (Math.abs(owner.speed) <= MindPalaceFragment.baseSpeed) {
            lockedTouch = false;
            owner.speed = owner.speed > 0 ? MindPalaceFragment.baseSpeed : -MindPalaceFragment.baseSpeed;
        } else {
            owner.speed = (float) (owner.speed * 0.9);
        }
        if (!owner.dragging) {
            owner.progress += 16.0f * owner.speed;
        }

        // Position each word around the circle, spaced by its index.
        synchronized (this) {
            int index = 0;
            for (final MindPalaceButton card : owner.availableWords) {
                card.setLocked(lockedTouch);

                float word = owner.progress + owner.getInverseWordCount() * index;

                // For example, with full scale 1.0, progress 0.9, inverse count 0.25 and index 1,
                // the value 1.15 wraps to 0.15.
                while (word > full) {
                    word -= full;
                }
                while (word < 0f) {
                    word += full;
                }
                owner.getActivity().runOnUiThread(new CardPositionRunnable(this, card, word));
                ++index;
            }

        }

        synchronized (this) {
            owner.paused = false;
        }
    }
}
