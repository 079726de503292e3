/*
 * TiledScrollView reads the fields directly. width and height size the scroll area, tileWidth and
 * tileHeight pick columns and rows, and skip keeps the layer out of zooming.
 */
package com.belrevik.sherlock.tiledscrollview;

/**
 * One layer of a tiled picture: files named by a pattern with %col% and %row%, each a raw RGB 565
 * square bitmap drawn over its tile of the layer. A layer in one file is one tile of the layer's
 * size. A skipped layer is never shown.
 */
public class TileSource {
    final String filePattern;
    final int tileWidth, tileHeight, width, height;
    final boolean skip;

    public TileSource(String filePattern, int tileWidth, int tileHeight, int width, int height, boolean skip) {
        this.filePattern = filePattern;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.width = width;
        this.height = height;
        this.skip = skip;
    }

    /**
     * Every occurrence is replaced; for example tile_%col%_%row%.raw with column 2 and row 3 gives
     * tile_2_3.raw.
     */
    String pathFor(int col, int row) {
        return filePattern.replace("%col%", String.valueOf(col)).replace("%row%", String.valueOf(row));
    }
}
