/*
 * Signs the player in through Tencent Weibo and uses their nickname and profile image as the
 * player's name and avatar. onLogin registers WeiboAuthListener with AuthHelper and starts
 * sign-on. If sign-on is unavailable, startAuthorize opens the SDK's Authorize activity with
 * request code 48372, and onActivityResult reads that flow's token back from the SDK's shared
 * persistence. Both paths end in fetchUserInfo, whose WeiboUserInfoCallback saves the name and
 * downloads the image.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;

public class WeiboPhotoSource extends PhotoSource {
	Long appKey;

	public WeiboPhotoSource(Context context, PhotoSourceListener listener) {
		super(context, listener);
	}

	@Override
	public void onLogin(Activity activity) {
		// Long.valueOf throws when APP_KEY is missing or not a number, so the config must define
		// it.
		appKey = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
		String appSecret = Util.getConfig().getProperty("APP_KEY_SEC");
		AuthHelper.register(context, appKey, appSecret, new WeiboAuthListener(this, activity));
		AuthHelper.auth(activity, "");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		
	    // Any result other than a cancel counts as success, and the token fields are read from
	    // what the Authorize activity stored.
	    if (requestCode == 48372 && resultCode != Activity.RESULT_CANCELED) {
			WeiboToken token = new WeiboToken();
			token.accessToken = Util.getSharePersistent(activity, "ACCESS_TOKEN");
			token.expiresIn = Long.valueOf(Util.getSharePersistent(activity, "EXPIRES_IN"));
			token.openID = Util.getSharePersistent(activity, "OPEN_ID");
			fetchUserInfo(activity, token);
	    }
	}

	public void fetchUserInfo(Activity activity, WeiboToken token) {
		UserAPI userAPI = new UserAPI(new AccountModel(token.accessToken));
		userAPI.getUserInfo(activity, "json", new WeiboUserInfoCallback(this), null, 4);
	}

	public void startAuthorize(Activity activity) {
		try {
			// An IllegalArgumentException from unregister is ignored, so the Authorize activity
			// still starts.
			AuthHelper.unregister(activity);
		} catch (IllegalArgumentException ee) {
			// Do nothing here just trying to unregister.
		}
		Intent i = new Intent(activity, Authorize.class);
		activity.startActivityForResult(i, 48372);
	}
}
