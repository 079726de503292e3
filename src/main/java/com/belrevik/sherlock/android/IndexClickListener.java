/*
 * When its view is clicked, returns the selected word at a fixed index to the pool by delegating
 * to the owning fragment.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    final MindPalaceFragment owner;
    final int index;

    IndexClickListener(MindPalaceFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.returnWordToPool(index);
    }
}
