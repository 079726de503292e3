package com.belrevik.sherlock.util.expansion;

/**
 * UNKNOWN is the initial value held by ExpansionFiles.
 */
public enum StorageLocation {
	/**
	 * i.e. null
	 */
	UNKNOWN,
	/**
	 * The main OBB expansion file.
	 */
	EXTERNAL_OBB,
	/**
	 * Files available in the APK Assets.
	 */
	INTERNAL_ASSETS,
	/**
	 * Any debug files saved to: /sdcard/sherlock.
	 */
	HACKY_SD_CARD
}
