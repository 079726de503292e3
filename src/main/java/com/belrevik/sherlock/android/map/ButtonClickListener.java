/*
 * Click handler that resets the owning MapFragment's map view, through its mapView field, on every
 * click.
 */
package com.belrevik.sherlock.android.map;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final MapFragment owner;

    @Override
    public void onClick(View view) {
        owner.mapView.reset();
    }

    ButtonClickListener(MapFragment owner) {
        this.owner = owner;
    }
}
