package com.belrevik.sherlock.util;

import android.content.Context;

public final class ResourceUtil {
	private ResourceUtil() {
	}

	/**
	 * The string resource of that name, or the name itself when no string has it.
	 */
	public static String getStringByName(Context context, String name) {
		int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return resId == 0 ? name : context.getString(resId);
	}

	/**
	 * The language code of the current configuration, for example "en" or "zh".
	 */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static boolean areSubtitlesEnabled(Context context) {
		return AppPrefs.getFlag(context, Setting.SUBTITLES, false);
	}
}
