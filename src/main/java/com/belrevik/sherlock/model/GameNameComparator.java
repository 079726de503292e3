/*
 * Orders Level objects by level id, ignoring case, for GameState.getGamesSorted; the stored
 * GameState is never read.
 */
package com.belrevik.sherlock.model;

import com.belrevik.sherlock.model.audio.Level;

import java.util.Comparator;

class GameNameComparator implements Comparator {
    final GameState gameState;

    GameNameComparator(GameState state) {
        this.gameState = state;
    }

    public int compareNames(Level level1, Level level2) {
        return (level1.getLevelId()).compareToIgnoreCase(level2.getLevelId());

    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Raw Comparator, so any argument that is not a Level throws ClassCastException.
        return compareNames((Level) obj, (Level) obj1);
    }
}
