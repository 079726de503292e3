/*
 * TiledScrollView calls getViewForMarker once when a marker is added, getViewOnUpdate at every
 * placement, onTap newest marker first, and onMarkerRemoved before the view is detached.
 */
package com.belrevik.sherlock.tiledscrollview;

import android.view.View;

/**
 * Gives a marker its view and hears of taps on it.
 */
public interface MarkerProvider {
    /** Returns true when the tap was taken. */
    boolean onTap(Marker marker);

    /** The view for a marker just added. */
    View getViewForMarker(Marker marker);

    /** The view placed again for the current scale, or null when it is not placed. */
    View getViewOnUpdate(Marker marker);

    void onMarkerRemoved(Marker marker);
}
