/*
 * Moves a tapped card from the available pool into the selection and hides it, then asks the owner
 * to check the answer.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.android.widgets.MindPalaceButton;

class CardSelectClickListener implements View.OnClickListener {
    final MindPalaceFragment owner;
    final MindPalaceButton card;

    CardSelectClickListener(MindPalaceFragment owner, MindPalaceButton card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        synchronized (this) {
            // At most three words can be selected; a tap while three are already chosen is
            // ignored.
            if (owner.selectedWords.size() != 3) {
                owner.selectedWords.add(card);
                owner.availableWords.remove(card);
                card.setVisibility(View.GONE);
                owner.checkAnswer();
            }
        }
    }
}
