/*
 * Ten constants naming content kinds, with no fields or methods.
 */
package com.belrevik.sherlock.android.dialog;

public enum ContentType {
	MAP,
	AUDIO, 
	FINDER, 
	TRAVEL, 
	MINDPALACE, 
	TAXI, 
	TUBE, 
	DECODER,
	IMAGE_UNSCRAMBLER,
	MONIES
}
