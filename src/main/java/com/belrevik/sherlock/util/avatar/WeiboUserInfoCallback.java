/*
 * Parses the Weibo user-info reply: it reads the data object, saves its nick as the player name
 * and downloads the head image URL with "/180" appended. A JSONException stops the remaining
 * steps. If nick is missing, nothing is saved; if head is missing, the name is already saved but
 * no image is fetched.
 */
package com.belrevik.sherlock.util.avatar;

import android.util.Log;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoCallback implements HttpCallback {
	final WeiboPhotoSource source;

	WeiboUserInfoCallback(WeiboPhotoSource source) {
		this.source = source;
	}

	@Override
	public void onResult(Object object) {
		JSONObject jsonObj = (JSONObject) ((ModelResult) object).getObj();
		try {
			jsonObj = jsonObj.getJSONObject("data");
			Log.d(getClass().getCanonicalName(), "data " + jsonObj);
			String nick = jsonObj.getString("nick");
			Log.d(getClass().getCanonicalName(), "nick " + nick);
			source.saveName(nick);
			
			String headURL = jsonObj.getString("head") + "/180";
			Log.d(getClass().getCanonicalName(), "headURL " + headURL);
			source.downloadAvatar(headURL);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		Log.d(getClass().getCanonicalName(), "onResult " + object);
	}
}
