/*
 * Selects prepareAsync or blocking prepare in prepareMediaPlayer.
 */
package com.belrevik.sherlock.util.expansion;

public enum PrepareMode {
	ASYNC, SYNC,
}
