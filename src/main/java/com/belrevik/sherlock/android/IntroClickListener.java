/*
 * Runs the fragment's own click listener first, then removes that fragment from the activity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class IntroClickListener implements View.OnClickListener {
    final IntroOutroFragment owner;

    IntroClickListener(IntroOutroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clickListener.onClick(v);
        owner.activity.removeFragment(owner);
	}
}
