/* Stand-in for the Tencent MSDK (QQ/WeChat sign-in service): nobody is ever signed in. */
package com.tencent.msdk.weixin;

import android.app.Activity;

public class WXEntryActivity extends Activity {}
