/*
 * Declaration order is also the double-tap cycle order, since TiledScrollView's EnumMap keys
 * follow it.
 */
package com.belrevik.sherlock.tiledscrollview;

/**
 * The zoom levels of a TiledScrollView, one per layer. The order is saved as the player's zoom,
 * so it must stay stable.
 */
public enum TapEvent {
    DEFAULT, LEVEL_1, LEVEL_2
}
