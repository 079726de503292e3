/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
    public String qqAppId;
    public String qqAppKey;
    public String offerId;
    public String wxAppId;
    public String wxAppKey;
}
