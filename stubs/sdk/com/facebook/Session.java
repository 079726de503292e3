/* Stand-in for the Facebook Android SDK 3.x (sign-in service): nobody is ever signed in. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session active;
    private SessionState state = SessionState.CREATED;

    public Session(Context context) {}

    public static Session getActiveSession() { return active; }

    public static void setActiveSession(Session session) { active = session; }

    /** A login attempt always ends failed: there is no Facebook app or server here. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
        if (active == null) {
            active = new Session(activity);
        }
        if (allowLoginUI) {
            active.state = SessionState.CLOSED_LOGIN_FAILED;
            if (callback != null) {
                callback.call(active, active.state, new Exception("not signed in"));
            }
        }
        return active;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        return openActiveSession(activity, allowLoginUI, null, callback);
    }

    /** No token is ever cached, so nothing is restored. */
    public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle) {
        return null;
    }

    public static void saveSession(Session session, Bundle bundle) {}

    /**
     * Ignores every activity result and returns false; the SDK uses the result to complete a
     * login.
     */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { return false; }

    public final void closeAndClearTokenInformation() { state = SessionState.CLOSED; }

    public final SessionState getState() { return state; }

    public final boolean isOpened() { return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED; }

    /**
     * Always null here; the SDK gives the session's access token.
     */
    public final String getAccessToken() { return null; }
}
