/*
 * The You screen's store button opens the inventory screen through the fragment's host activity,
 * cast to GameActivity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class StoreButtonListener implements View.OnClickListener {
    final YouMenuFragment fragment;

    StoreButtonListener(YouMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((GameActivity)fragment.getActivity()).showScreen(InventoryFragment.class);
    }
}
