/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

public class WGPlatform {
    private static WGPlatformObserver observer;

    public static boolean IsDifferentActivity(Activity activity) { return false; }

    public static void Initialized(Activity activity, MsdkBaseInfo info) {}

    public static void WGSetPermission(int permissions) {}

    public static void WGSetObserver(WGPlatformObserver platformObserver) { observer = platformObserver; }

    /** A callback intent never carries a login here: the observer hears of a failed one. */
    public static boolean handleCallback(Intent intent) {
        if (observer != null) {
            observer.OnLoginNotify(new LoginRet());
        }
        return false;
    }

    /** No login is recorded: the platform stays 0. */
    public static int WGGetLoginRecord(LoginRet ret) { return ret.platform; }

    public static boolean wakeUpFromHall(Intent intent) { return false; }

    public static void onDestory(Activity activity) {}

    public static void onPause() {}

    public static void onResume() {}
}
