/*
 * Connects a MapMarkerView to the tiled map: a tap picks the marker up only when it is revealed
 * and not yet picked up, and both view requests reposition the icon at the tile's scale before
 * returning it.
 */
package com.belrevik.sherlock.android.map;

import android.view.View;

import com.belrevik.sherlock.tiledscrollview.Marker;
import com.belrevik.sherlock.tiledscrollview.MarkerProvider;

class MarkerTileListener implements MarkerProvider {
    final MapMarkerView owner;

    MarkerTileListener(MapMarkerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTap(Marker tile) { //called when the user taps the icon, we respond by picking it up


        // A hidden or already collected marker returns false to the map, and pickUp is not called.
        boolean pickupSuccessful = owner.revealed && !owner.marker.isPickedUp();
        if (pickupSuccessful) {
            owner.pickUp();

        }

        return pickupSuccessful;

    }

    @Override
    public View getViewForMarker(Marker tile) {
        MapMarkerView.placeIcon(owner, tile.getScale());
        return owner.icon;
    }

    @Override
    public View getViewOnUpdate(Marker tile) {
        MapMarkerView.placeIcon(owner, tile.getScale());
        return owner.icon;
    }

    @Override
    public void onMarkerRemoved(Marker tile) {
    }
}
