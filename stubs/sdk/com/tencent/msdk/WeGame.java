/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk;

public class WeGame {
    public static final int QQPLATID = 1;
    public static final int WXPLATID = 2;
    public static final int QQHALL = 3;
}
