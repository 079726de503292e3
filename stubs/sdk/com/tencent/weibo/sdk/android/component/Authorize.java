/* Stand-in for the Tencent Weibo SDK (sign-in service): the Weibo app is never installed, so nobody is ever signed in. */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

/** The web sign-in page: it can reach no server here, so it closes cancelled. */
public class Authorize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
