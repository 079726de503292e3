/*
 * Reacts to Facebook session state changes for a FacebookPhotoSource. An opened or token-updated
 * session reports onAvatarReady and starts an asynchronous me request. A closed or failed-login
 * session clears the stored name and avatar file.
 */
package com.belrevik.sherlock.util.avatar;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
	final FacebookPhotoSource source;

	FacebookSessionCallback(FacebookPhotoSource source) {
		this.source = source;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if ((state == SessionState.OPENED)
				|| (state == SessionState.OPENED_TOKEN_UPDATED)) {
			source.listener.onAvatarReady(source);
			Request.newMeRequest(session, new MeRequestCallback(this))
					.executeAsync();
		}
		if ((state == SessionState.CLOSED)
				|| (state == SessionState.CLOSED_LOGIN_FAILED)) {
			source.clearAvatar();
		}
	}
}
