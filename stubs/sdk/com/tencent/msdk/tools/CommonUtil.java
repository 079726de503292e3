/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.tools;

public class CommonUtil {
    public static boolean ckIsEmpty(String s) { return s == null || s.trim().isEmpty(); }
}
