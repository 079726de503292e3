/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.api;

public class LoginRet {
    public int platform;
    public int flag;
    public String desc;
}
