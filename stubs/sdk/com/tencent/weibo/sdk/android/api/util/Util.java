/* Stand-in for the Tencent Weibo SDK (sign-in service): the Weibo app is never installed, so nobody is ever signed in. */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.util.Properties;

public class Util {
    private static final String PREFS = "weibo_sdk";

    /** No app key is configured here. */
    public static Properties getConfig() { return new Properties(); }

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
