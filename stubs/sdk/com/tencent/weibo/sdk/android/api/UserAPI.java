/* Stand-in for the Tencent Weibo SDK (sign-in service): the Weibo app is never installed, so nobody is ever signed in. */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONObject;

public class UserAPI {
    public UserAPI(AccountModel account) {}

    /** No server answers: the result holds an empty object. */
    public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> type, int requestType) {
        callback.onResult(new ModelResult(new JSONObject()));
    }
}
