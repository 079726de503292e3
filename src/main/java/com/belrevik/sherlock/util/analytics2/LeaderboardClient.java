package com.belrevik.sherlock.util.analytics2;

import android.content.Context;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.map.Player;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;
import com.belrevik.sherlock.util.avatar.FriendEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds leaderboard score, page and registration requests
 *
 */
public class LeaderboardClient {
    private static LeaderboardClient instance;
    private Context context;
    private WeakReference<RefreshListener> listener;
    private PlayerRequest request;

    public LeaderboardClient(Context context) {
        this.context = context;
    }

    /**
     * init(Context) must run first, otherwise this throws.
     */
    public static LeaderboardClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please initialise first.");
        }

        return instance;
    }

    /**
     * Nests the body under one key, for example {"user": {...}} for registration.
     */
    private JSONObject wrapPayload(String outerTag, JsonBody args) {
        JSONObject root;
        try {
            root = new JSONObject();
            root.put(outerTag, args.toJson());
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        return root;
    }

    /**
     * Keeps only the application context, so no Activity is held by the singleton.
     */
    public static void init(Context context) {
        instance = new LeaderboardClient(context.getApplicationContext());
    }

    private void sendWrapped(String url, String responseType, String outerTag, JsonBody args) {
        sendRequest(url, responseType, wrapPayload(outerTag, args));
    }

    private void sendRequest(String url, final String model, JSONObject json) {
        // The request is not sent; the listener is notified right away.
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null && listener.get() != null) {
            listener.get().onRefresh();
        }
    }

    /**
     * The listener is held weakly, so this client never keeps it alive.
     */
    public void setListener(RefreshListener listener) {
        this.listener = new WeakReference<RefreshListener>(listener);
    }

    /**
     * Build a leaderboard page request
     *
     * @param offset    index in list (rank) from where to start returning entries
     * 
     * @param pageSize  number of entries
     */
    public void requestLeaderboardPage(Integer offset, Integer pageSize)
    {
        // Without a stored player request this returns without sending anything. addFriendIds gets
        // null here, so a page request never carries friends_ids.
        if (request == null) {
            return;
        }

        JSONObject root = new JSONObject();
        try {
            root.put("player_id", request.playerId);
            root.put("per_page", pageSize);
            root.put("offset", offset);
            addFriendIds(root, null);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        sendRequest("/leaderboards/page", "LeaderboardPage", root);
    }

    /**
     * Build a leaderboard request
     *
     * @param friendIds friends list
     */
    public void requestLeaderboard(ArrayList<FriendEntry> friendIds) {
        if (request == null) {
            return;
        }

        JSONObject root = new JSONObject();
        try {
            root.put("player_id", request.playerId);
            // The first list request always asks for 15 entries.
            root.put("per_page", 15);
            addFriendIds(root, friendIds);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }

        sendRequest("/leaderboards/list", "LeaderboardRequest", root);
    }

    /**
     * friends_ids is added only when Facebook is logged in and entries is non-null.
     */
    public void addFriendIds(JSONObject root, ArrayList<FriendEntry> entries) throws JSONException {
        FacebookPhotoSource source = new FacebookPhotoSource(context, null);
        if (source.isLoggedIn()) {
            JSONArray uids = toFriendIdsArray(entries);
            if (uids != null) {
                root.put("friends_ids", uids);
            }
        }
    }

    public JSONArray toFriendIdsArray(ArrayList<FriendEntry> entries) throws JSONException {
        JSONArray uids = new JSONArray();
        // A null input gives null rather than an empty array, so the key is left out.
        if (entries == null) {
            uids = null;
        } else {
            for (int i = 0; i < entries.size(); i++) {
                uids.put(i, entries.get(i).userId);
            }
        }
        return uids;
    }

    /**
     * Build the player registration request
     */
    public void registerPlayer() {
        sendWrapped("/mobile/users", "RegisterRequest", "user", buildRegisterRequest());
    }
    /**
     * Build a score submission with the current total time
     */
    public void submitScore() {
        // Returns without sending anything when no player request is stored. The score sent is the
        // total time from GameState.
        if (request == null) {
            return;
        }

        long score = GameState.getInstance().getTotalTime();
        JSONObject root = new JSONObject();
        try {
            root.put("player_id", request.playerId);
            root.put("score", score);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        sendRequest("/leaderboards/score", "ScoreSubmit", root);
    }

    public PlayerRequest buildRegisterRequest() {
        PlayerRequest req = new PlayerRequest();
        Player player = GameState.getInstance().getPlayer();
        req.playerId = player.getLeaderboardId();
        req.playerName = player.getName();
        FacebookPhotoSource photoSource = new FacebookPhotoSource(context, null);
        if (photoSource.isLoggedIn()) {
            // The access token is set only when Facebook is logged in; otherwise it stays null.
            req.fbAccessToken = photoSource.getAccessToken2();
        }
        return req;
    }

    /**
     * Registered means a stored request that also has a registrationId.
     */
    public boolean isRegistered() {
        return request != null && request.registrationId != null;
    }

    public PlayerRequest getRequest() {
        return request;
    }

}
