/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
    public static void d(Object message) { Log.d("MSDK", String.valueOf(message)); }
}
