/* Stand-in for the Tencent Weibo SDK (sign-in service): the Weibo app is never installed, so nobody is ever signed in. */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
    private final Object obj;

    public ModelResult(Object obj) { this.obj = obj; }

    public Object getObj() { return obj; }
}
