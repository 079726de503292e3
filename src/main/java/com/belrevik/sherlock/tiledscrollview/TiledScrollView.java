/*
 * A GestureDetector turns touches into scrolling, taps and double-tap level changes, while the
 * owner supplies layers and markers. The current level picks a TileSource and its scale. zoom()
 * turns those into screen pixels per first-layer unit, which every conversion uses: tap points,
 * the centre, marker scales and help outlines. markerLayer, sized to the scaled layer, holds the
 * marker views and sets the scroll bounds, and tiles are decoded while drawing and cached by path.
 */
package com.belrevik.sherlock.tiledscrollview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * A picture larger than the screen, drawn from tiles, that scrolls by dragging and changes zoom
 * level on a double tap. Each zoom level is a layer. Markers sit on it at unscaled positions;
 * a layer's zoom is its scale times its width over the first layer's width.
 */
public class TiledScrollView extends FrameLayout {
    /**
     * Keyed in TapEvent ordinal order, so the first value is the lowest-ordinal layer added, which
     * zoom() treats as the unscaled reference.
     */
    private final EnumMap<TapEvent, TileSource> layers = new EnumMap<TapEvent, TileSource>(TapEvent.class);
    private final EnumMap<TapEvent, Float> scales = new EnumMap<TapEvent, Float>(TapEvent.class);
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    private final HashMap<String, Bitmap> tiles = new HashMap<String, Bitmap>();
    private final RelativeLayout markerLayer;
    private final Paint paint = new Paint();
    private GestureDetector gestures;
    private TiledScrollListener listener;
    private TapEvent level;
    private float mapScale = 1;
    private boolean dragging;
    private boolean showHelp;

    public TiledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markerLayer = new RelativeLayout(context);
        // Starts at 0 by 0. setZoomLevel resizes it to the scaled layer, and scrollWithin reads
        // that size as the scroll bound.
        addView(markerLayer, new LayoutParams(0, 0));
        init(context);
    }

    public void init(Context context) {
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragging && listener != null) {
                    listener.onDragStarted();
                }
                dragging = true;
                // distanceX and distanceY are positive when the finger moves left or up, so adding
                // them moves the picture with the finger, and scrollWithin keeps it in bounds.
                scrollWithin(getScrollX() + dx, getScrollY() + dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts a screen point to unscaled units by adding the scroll offset and
                // dividing by zoom. At zoom 2 with scrollX 300, a touch at x 100 gives (100 + 300)
                // / 2 = 200.
                tap(new Point((int) ((e.getX() + getScrollX()) / zoom()), (int) ((e.getY() + getScrollY()) / zoom())));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomToNextLevel();
                return true;
            }
        });
    }

    public void addLayer(TapEvent level, TileSource layer, float scale) {
        layers.put(level, layer);
        scales.put(level, scale);
        // The first non-skipped layer added becomes the current level; later adds only register
        // their layer. Call setMapScale before adding a layer with scale 0, because the marker
        // layer's size is fixed when the level is set.
        if (this.level == null && !layer.skip) {
            setZoomLevel(level);
        }
    }

    public void setZoomLevel(TapEvent level) {
        // The centre is taken before level changes because getCenter divides by zoom(), which
        // depends on the level. With no level yet, the camera goes to (0, 0).
        PointF center = this.level == null ? new PointF() : getCenter();
        this.level = level;
        tiles.clear();
        TileSource layer = layers.get(level);
        // Example: a 2048 by 1536 layer at scale 0.5 gives a 1024 by 768 marker layer, which is
        // also the scroll area.
        markerLayer.setLayoutParams(new LayoutParams((int) (layer.width * layerScale()), (int) (layer.height * layerScale())));
        for (Marker marker : markers) {
            place(marker, false);
        }
        setCameraPosition(center);
    }

    public void setMapScale(float mapScale) {
        this.mapScale = mapScale;
    }

    public void setMapListener(TiledScrollListener listener) {
        this.listener = listener;
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
        place(marker, true);
    }

    public void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            marker.provider.onMarkerRemoved(marker);
            markerLayer.removeView(marker.view);
        }
    }

    /** The unscaled point at the middle of the view. */
    public PointF getCenter() {
        // Example: scroll (100, 0), a 1080 by 1920 view and zoom 2 give ((100 + 540) / 2, 960 / 2)
        // = (320, 480).
        return new PointF((getScrollX() + getWidth() / 2f) / zoom(), (getScrollY() + getHeight() / 2f) / zoom());
    }

    /** Scrolls so that the unscaled point is in the middle of the view, as far as the picture reaches. */
    public void setCameraPosition(PointF center) {
        scrollWithin(center.x * zoom() - getWidth() / 2f, center.y * zoom() - getHeight() / 2f);
    }

    /** Back to the first layer's top left corner, with every tile loaded afresh. */
    public void reset() {
        // The current level is set again, which re-places the markers, and then scrollTo(0, 0)
        // replaces the centre that setZoomLevel restored. The tiles are emptied even when no level
        // is set.
        tiles.clear();
        if (level != null) {
            setZoomLevel(level);
        }
        scrollTo(0, 0);
    }

    public void destroy() {
        for (Marker marker : new ArrayList<Marker>(markers)) {
            removeMarker(marker);
        }
        for (Bitmap tile : tiles.values()) {
            tile.recycle();
        }
        tiles.clear();
    }

    /** Outlines every marker's touch area, for checking where taps land. */
    public void showHelp() {
        showHelp = !showHelp;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        // Checked after the detector has seen the event, so a lifted drag reports onScrollFinished
        // once and resets dragging for the next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            if (listener != null) {
                listener.onScrollFinished();
            }
        }
        return handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollWithin(getScrollX(), getScrollY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TileSource layer = level == null ? null : layers.get(level);
        if (layer == null) {
            return;
        }
        float scale = layerScale();
        int tileW = (int) Math.ceil(layer.tileWidth * scale);
        int tileH = (int) Math.ceil(layer.tileHeight * scale);
        // Only visible tiles are drawn. Example: tileWidth 256 at scale 1.5 gives tileW 384. With
        // scrollX 500 and a 1080-wide view, columns run from 500 / 384 = 1 to min(1580 / 384, 999
        // / 256) = min(4, 3) = 3 for a 1000-wide layer.
        int lastCol = Math.min((getScrollX() + getWidth()) / tileW, (layer.width - 1) / layer.tileWidth);
        int lastRow = Math.min((getScrollY() + getHeight()) / tileH, (layer.height - 1) / layer.tileHeight);
        for (int col = Math.max(0, getScrollX() / tileW); col <= lastCol; col++) {
            for (int row = Math.max(0, getScrollY() / tileH); row <= lastRow; row++) {
                // The last column and row are clipped to the layer's scaled size; for that
                // 1000-wide layer, column 3 spans 1152 to min(1536, 1500) = 1500.
                Rect dest = new Rect(col * tileW, row * tileH, Math.min((col + 1) * tileW, (int) (layer.width * scale)),
                        Math.min((row + 1) * tileH, (int) (layer.height * scale)));
                canvas.drawBitmap(tile(layer.pathFor(col, row)), null, dest, paint);
            }
        }
        if (showHelp) {
            Paint outline = new Paint();
            outline.setColor(Color.RED);
            outline.setStyle(Paint.Style.STROKE);
            for (Marker marker : markers) {
                if (marker.touchArea != null) {
                    canvas.drawRect(marker.touchArea.left * zoom(), marker.touchArea.top * zoom(),
                            marker.touchArea.right * zoom(), marker.touchArea.bottom * zoom(), outline);
                }
            }
        }
    }

    private float zoom() {
        // Example: with a 1024-wide first layer, a 2048-wide current layer at scale 0.75 gives
        // 0.75 * 2048 / 1024 = 1.5.
        return level == null ? 1 : layerScale() * layers.get(level).width / layers.values().iterator().next().width;
    }

    /** The current layer's scale; the map scale stands for a layer added with none. */
    private float layerScale() {
        return scales.get(level) != 0 ? scales.get(level) : mapScale;
    }

    /** An added marker gets its view first; every marker is then placed at the current scale. */
    private void place(Marker marker, boolean added) {
        marker.scale = zoom();
        if (added) {
            marker.view = marker.provider.getViewForMarker(marker);
            if (marker.view != null) {
                markerLayer.addView(marker.view);
            }
        }
        // getViewOnUpdate runs for every placement, including right after getViewForMarker; a null
        // result hides the marker's view.
        if (marker.provider.getViewOnUpdate(marker) == null && marker.view != null) {
            marker.view.setVisibility(INVISIBLE);
        }
    }

    private void tap(Point point) {
        // Newest marker first. The first provider that takes the tap ends the search, and only a
        // tap no marker takes reaches the listener.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.touchArea != null && marker.touchArea.contains(point.x, point.y) && marker.provider.onTap(marker)) {
                return;
            }
        }
        if (listener != null) {
            listener.onPointSelected(point);
        }
    }

    private void zoomToNextLevel() {
        // EnumMap keys come in ordinal order. Example with all three levels and current LEVEL_1:
        // the candidates are LEVEL_2, then DEFAULT. Skipped layers are passed over, and if every
        // other layer is skipped nothing changes.
        TapEvent[] levels = layers.keySet().toArray(new TapEvent[0]);
        int current = Arrays.asList(levels).indexOf(level);
        for (int step = 1; step < levels.length; step++) {
            TapEvent next = levels[(current + step) % levels.length];
            if (!layers.get(next).skip) {
                setZoomLevel(next);
                if (listener != null) {
                    listener.onZoomChanged(next);
                }
                return;
            }
        }
    }

    private void scrollWithin(float x, float y) {
        if (level == null) {
            return;
        }
        // Example: a 2048-pixel marker layer in a 1080-pixel view allows scrollX 0 to 968, while a
        // layer narrower than the view allows only 0.
        int maxX = Math.max(0, markerLayer.getLayoutParams().width - getWidth());
        int maxY = Math.max(0, markerLayer.getLayoutParams().height - getHeight());
        scrollTo((int) Math.max(0, Math.min(x, maxX)), (int) Math.max(0, Math.min(y, maxY)));
    }

    /** A tile file is a square of RGB 565 pixels, two bytes each. */
    private Bitmap tile(String path) {
        Bitmap tile = tiles.get(path);
        if (tile == null) {
            try {
                InputStream in = ExpansionFiles.getInputStream(getContext(), path);
                byte[] bytes = AppUtil.readBytes(in);
                in.close();
                // Gets the side length from the byte count: 131072 bytes are 65536 pixels, a 256
                // by 256 tile. Only side * side * 2 bytes are copied.
                int side = (int) Math.sqrt(bytes.length / 2);
                tile = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
                tile.copyPixelsFromBuffer(ByteBuffer.wrap(bytes, 0, side * side * 2));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            tiles.put(path, tile);
        }
        return tile;
    }
}
