/*
 * TiledScrollView fills the package-private fields. Each time it places the marker it takes view
 * from the provider and sets scale to the current zoom, and it compares touchArea with tap points
 * in unscaled units.
 */
package com.belrevik.sherlock.tiledscrollview;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

/**
 * Something placed on a TiledScrollView at an unscaled position, tappable within its touch area
 * (none when null). Its provider makes and places its view.
 */
public class Marker {
    /**
     * Carried for the provider; TiledScrollView never reads it.
     */
    final Object data;
    private final PointF position;
    final Rect touchArea;
    MarkerProvider provider;
    View view;
    /**
     * Stays 1 until the marker is first placed.
     */
    float scale = 1;

    public Marker(Object data, PointF position, Rect touchArea) {
        this.data = data;
        this.position = position;
        this.touchArea = touchArea;
    }

    public void setProvider(MarkerProvider provider) {
        this.provider = provider;
    }

    public View getView() {
        return view;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    /** How many screen pixels one unscaled unit takes at the current zoom level. */
    public float getScale() {
        return scale;
    }
}
