/*
 * Uses the Facebook SDK's active Session to sign the player in, load their friends list and sign
 * out. onLogin opens the session with public_profile and user_friends permissions;
 * FacebookSessionCallback reacts to its state changes, and onActivityResult must be forwarded so
 * the SDK can finish the login. restoreSession and saveSession carry the session across activity
 * recreation through a Bundle, and resumeSession reopens a cached token without UI. onLoggedIn
 * requests the friends list, which FriendsListCallback passes back to onFriendsLoaded to fill the
 * inherited friends field.
 */
package com.belrevik.sherlock.util.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookPhotoSource extends PhotoSource {

	public static boolean enabled = true;
	private Session.StatusCallback statusCallback;
	
	public FacebookPhotoSource(Context context, PhotoSourceListener listener) {
		super(context, listener);
		initStatusCallback();
	}
	
    /**
     * Digests the app's signing certificate, Base64-encodes it, logs it and returns it; a failed
     * lookup is rethrown as a RuntimeException. Base64.DEFAULT appends a trailing newline to the
     * string.
     */
    public static String getKeyHash(Context context) {
		try {
	        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
	        for (int i = 0; i < info.signatures.length; i++) {
		        Signature signature = info.signatures[i];
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        String result = Base64.encodeToString(md.digest(), Base64.DEFAULT);
		        Log.v("KeyHash:", result);		
		        // Returning inside the loop means only the first signature is ever used.
		        return result;
	        }
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Reached only when the package has no signatures.
		throw new RuntimeException("Could not work out key...");
    }
	
	public void initStatusCallback() {
		statusCallback = new FacebookSessionCallback(this);			
	}
	
	@Override
	public void onLogin(Activity activity) {
		// The return value is dropped, so the call serves only to log the hash.
		getKeyHash(activity);
		// true lets the SDK show its login UI when no usable token is cached.
		Session.openActiveSession(activity, true, Arrays.asList("public_profile", "user_friends"), statusCallback);
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		// Without an active session there is nothing to pass the result on to.
		if (session != null) {			
			session.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	
	public void restoreSession(Activity activity, Bundle icicle) {
		Session session = Session.getActiveSession();
		
		// An existing active session is left as it is, and resumeSession is not called for it.
		if (session == null) {
			if (icicle != null) {
				// Yields null when the bundle holds no saved session, and a fresh Session is
				// created below instead.
				session = Session.restoreSession(context, null, null, icicle);
			}
			if (session == null) {
				session = new Session(context);
			}
			Session.setActiveSession(session);
			resumeSession(activity);
		}
	}

	public void saveSession(Bundle outState) {
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	public void onFriendsLoaded(List<GraphUser> users) {
		// Replaces the list on every call, so a null user list leaves it empty rather than holding
		// the old entries.
		friends = new ArrayList<FriendEntry>(100);
		if (users == null) {
			Log.e(getClass().getCanonicalName(), "friends are null");
			return;
		} else {
			for (GraphUser graphUser : users) {
				FriendEntry entry = new FriendEntry();
				entry.userId = graphUser.getId();
				entry.userName = graphUser.getName();
				friends.add(entry);
			}
		}
		if (listener != null) {
			listener.onSaveFailed();
		}
	}
	
	@Override
	public void clearAvatar() {
		Session session = Session.getActiveSession();
        // Closes the session and drops its cached token before the base class clears the name and
        // the image file.
        session.closeAndClearTokenInformation();

		super.clearAvatar();
	}
	
	@Override
	public void onLogout(Activity activity) {
		clearAvatar();
		if (listener != null) {
			listener.onAvatarCleared();
		}
	}
	
	public void resumeSession(Activity activity) {
		Session session = Session.getActiveSession();
		if (session != null) {
			// Only a session holding a cached token is reopened, without login UI (false) and with
			// the status callback. Other states are left as they are.
			if (session.getState() == SessionState.CREATED_TOKEN_LOADED) {	
				Session.openActiveSession(activity, false, statusCallback);
			}
		}
	}
	
	public boolean isLoggedIn () {
		Session session = Session.getActiveSession();
		// A created but not yet opened session counts as logged out.
		return session != null && session.isOpened();
	}
	
	public String getAccessToken() {
		Session session = Session.getActiveSession();
		return session.getAccessToken();
	}
	
	@Override
	public void onLoggedIn(Activity activity) {
		Session session = Session.getActiveSession();
    	// The request runs asynchronously, and its result arrives in FriendsListCallback.
    	Request request = Request.newMyFriendsRequest(session, new FriendsListCallback(this));
    	request.executeAsync();
	}
}
