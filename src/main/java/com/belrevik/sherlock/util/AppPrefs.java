/*
 * Every call opens a new PreferencesProvider on the context and reads or writes one boolean under
 * the Setting's key. markSeenOnce is a getFlag with default false followed by setFlag true, which
 * makes a one-shot flag.
 */
package com.belrevik.sherlock.util;

import android.content.Context;

/**
 * Boolean settings and seen-once flags, kept in the same store as the saved game.
 */
public final class AppPrefs {
	private AppPrefs() {
	}

	/**
	 * Returns defaultValue when the flag has never been stored.
	 */
	public static boolean getFlag(Context context, Setting setting, boolean defaultValue) {
		return new PreferencesProvider(context).getBoolean(setting.key, defaultValue);
	}

	public static void setFlag(Context context, Setting setting, boolean value) {
		new PreferencesProvider(context).edit().putBoolean(setting.key, value).commit();
	}

	/**
	 * Sets the flag and returns true only the first time; every later call returns false.
	 */
	public static boolean markSeenOnce(Context context, Setting setting) {
		if (getFlag(context, setting, false)) {
			return false;
		}
		setFlag(context, setting, true);
		return true;
	}

	/**
	 * The clear applies to the whole provider, not just to keys written through a Setting.
	 */
	public static void clearPrefs(Context context) {
		new PreferencesProvider(context).edit().clear().commit();
	}
}
