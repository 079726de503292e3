/*
 * Each login notification is captured in an Action closing over the LoginRet, then posted to
 * runOnUiThread wrapped in a DelayedCallRunnable built from this holder. The dialog, toast and
 * refresh calls happen only inside that action, never directly in OnLoginNotify.
 */
package com.belrevik.sherlock.android;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatformObserver;

/**
 * Hears the MSDK platform's callbacks, which come on the SDK's threads, and hands each to the UI
 * thread as the next action.
 */
class ActionHolder implements WGPlatformObserver {
    interface Action {
        void perform();
    }

    final TencentMSDKLogin activity;
    Action action;

    ActionHolder(TencentMSDKLogin activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(final LoginRet ret) {
        action = new Action() {
            @Override
            public void perform() {
                activity.hideWaitingDialog();
                activity.showCallbackToast(ret.platform, "OnLoginNotify", ret.flag, ret.desc);
                activity.refreshUi();
            }
        };
        activity.runOnUiThread(new DelayedCallRunnable(this));
    }
}
