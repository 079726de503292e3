/*
 * Callbacks GameState uses to report start progress and completion.
 */
package com.belrevik.sherlock.model;

public abstract class GameStateListener {
    public abstract void onStarted();

    public abstract void onProgress(int amount, int total);
}
