/*
 * onDragStarted comes at a gesture's first scroll and onScrollFinished when that finger lifts.
 * setZoomLevel called alone never triggers onZoomChanged.
 */
package com.belrevik.sherlock.tiledscrollview;

import android.graphics.Point;

/**
 * Hears of the gestures on a TiledScrollView; points are unscaled, as markers are.
 */
public interface TiledScrollListener {
    void onDragStarted();

    /** A tap that no marker took. */
    void onPointSelected(Point point);

    void onZoomChanged(TapEvent zoomLevel);

    void onScrollFinished();
}
