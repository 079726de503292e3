package com.belrevik.sherlock.util.avatar;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

/**
 * The signed-in user's name becomes the player name and the profile picture the avatar. A null
 * user, when the request failed, changes nothing.
 */
class MeRequestCallback implements Request.GraphUserCallback {
	final FacebookSessionCallback owner;

	MeRequestCallback(FacebookSessionCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			owner.source.saveName(user.getName());
			owner.source.downloadAvatar("https://graph.facebook.com/" + user.getId() + "/picture?type=large");
		}
	}
}
