/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_None, ePlatform_QQ, ePlatform_Weixin, ePlatform_QQHall;

    public int val() { return ordinal(); }
}
