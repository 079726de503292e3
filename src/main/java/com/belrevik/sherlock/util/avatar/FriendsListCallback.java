/*
 * Receives the asynchronous friends-list reply and passes the user list, which may be null, to
 * FacebookPhotoSource.onFriendsLoaded; the Response object is not inspected.
 */
package com.belrevik.sherlock.util.avatar;

import com.facebook.Request.GraphUserListCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.List;

class FriendsListCallback implements GraphUserListCallback {
	final FacebookPhotoSource source;

	FriendsListCallback(FacebookPhotoSource source) {
		this.source = source;
	}

	@Override
	public void onCompleted(final List<GraphUser> users, Response response) {
		source.onFriendsLoaded(users);
	}
}
