/*
 * Handles Tencent Weibo single sign-on results for a WeiboPhotoSource. On success it saves the app
 * key, token, expiry, open id and the current time in seconds through the SDK's shared
 * persistence, then fetches the user's profile. When the Weibo app is missing or its version does
 * not match, it falls back to the SDK's Authorize activity through startAuthorize. A failed auth
 * is only logged.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.Activity;
import android.util.Log;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

class WeiboAuthListener implements OnAuthListener {
	final WeiboPhotoSource source;
	final Activity activity;
	
	WeiboAuthListener (WeiboPhotoSource source, Activity activity) {
		this.source = source;
		this.activity = activity;
	}
	
	@Override
	public void onAuthFail(int result, String err) {
		Log.d(activity.getPackageName(), "onauthfail");
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		Log.d(activity.getPackageName(), "onauthpassed");
		// appKey is set in onLogin before this listener is registered, so it is already filled
		// here.
		Util.saveSharePersistent(source.context, "CLIENT_ID", String.valueOf(source.appKey));
		Util.saveSharePersistent(source.context, "ACCESS_TOKEN", token.accessToken);
		Util.saveSharePersistent(source.context, "EXPIRES_IN", String.valueOf(token.expiresIn));
		Util.saveSharePersistent(source.context, "OPEN_ID", token.openID);
		Util.saveSharePersistent(source.context, "REFRESH_TOKEN", "");
		// Stores the time in whole seconds since the epoch, in the same unit as expiresIn.
		Util.saveSharePersistent(source.context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		source.fetchUserInfo(activity, token);
	}

	@Override
	public void onWeiBoNotInstalled() {
		Log.d(activity.getPackageName(), "weibonotinstalled");
		source.startAuthorize(activity);
	}

	@Override
	public void onWeiboVersionMisMatch() {
		Log.d(activity.getPackageName(), "weiboversionmismatch");
		source.startAuthorize(activity);
	}
}
