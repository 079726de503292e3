/* Stand-in for the Facebook Android SDK 3.x (sign-in service): nobody is ever signed in. */
package com.facebook;

import com.facebook.model.GraphUser;

import java.util.List;

public class Request {
    public interface GraphUserCallback { void onCompleted(GraphUser user, Response response); }

    public interface GraphUserListCallback { void onCompleted(List<GraphUser> users, Response response); }

    private final Runnable answer;

    private Request(Runnable answer) { this.answer = answer; }

    /** Without an open session the answer carries no user. */
    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(() -> callback.onCompleted(null, new Response()));
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(() -> callback.onCompleted(null, new Response()));
    }

    /**
     * Answers at once on the calling thread; the SDK queries the server in the background.
     */
    public void executeAsync() { answer.run(); }
}
