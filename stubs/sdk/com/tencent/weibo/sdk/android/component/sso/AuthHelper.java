/* Stand-in for the Tencent Weibo SDK (sign-in service): the Weibo app is never installed, so nobody is ever signed in. */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {
    private static OnAuthListener listener;

    public static void register(Context context, long appKey, String appSecret, OnAuthListener authListener) { listener = authListener; }

    public static void auth(Context context, String name) {
        if (listener != null) {
            listener.onWeiBoNotInstalled();
        }
    }

    public static void unregister(Context context) { listener = null; }
}
