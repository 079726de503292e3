/* Stand-in for the Tencent MSDK's WeChat entry activity: with no WeChat answer ever to hand on
   (nobody is ever signed in), it ends itself at once. */
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
