/*
 * Holds one friend's Graph user id and display name, filled in by
 * FacebookPhotoSource.onFriendsLoaded.
 */
package com.belrevik.sherlock.util.avatar;

public class FriendEntry {
	public String userName;
	public String userId;

}
