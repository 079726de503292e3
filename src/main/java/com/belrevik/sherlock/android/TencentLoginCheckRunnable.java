/*
 * Reads the stored login record from the Tencent MSDK platform and updates the login screen. A QQ
 * or QQ hall login pauses the game state if it exists; a WeChat login only logs. For either case
 * the title turns green, the action button is hidden and the host activity finishes. Any other
 * platform shows an error toast and returns early.
 */
package com.belrevik.sherlock.android;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.belrevik.sherlock.model.GameState;

class TencentLoginCheckRunnable implements Runnable {
    final TencentMSDKLogin socialLink;

    TencentLoginCheckRunnable(TencentMSDKLogin socialLink) {
        this.socialLink = socialLink;
    }

    @Override
    public void run() {
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);
        Log.d("MSDKLOGIN!", "MSDKLOGIN6");
        if (ret.platform == WeGame.QQPLATID || ret.platform == WeGame.QQHALL) {
            // The null check means pausing is skipped when no game state instance exists yet.
            if (GameState.getInstance() != null) {
                Log.d("Putting it", "here!");
                GameState.getInstance().setPaused(true);
            }
        } else if (ret.platform == WeGame.WXPLATID) {
            Log.d("MSDKLOGIN!", "MSDKLOGIN7");
        } else {
            Log.d("MSDKLOGIN!", "MSDKLOGIN9");
            Toast.makeText(socialLink, "letUserLogin error!!!", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        Log.d("MSDKLOGIN!", "MSDKLOGIN8");
        // 0xFF00FF00 is opaque green in ARGB.
        socialLink.setTitleColor(0xFF00FF00);
        socialLink.actionButton.setVisibility(View.GONE);
        Log.d("MSDKLOGIN!", "MSDKLOGIN8.5");
        socialLink.hostActivity.finish();
    }
}
