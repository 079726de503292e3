/*
 * Talks to a leaderboard server. It builds JSON requests for registration, score submission and
 * ladder pages, and POSTs each one on a new background thread. The reply is parsed into shared
 * fields, and then the single weakly held RefreshListener is called. init must run before
 * getInstance, which otherwise throws. The registered player is kept in the request field, which
 * only a RegisterRequest reply sets; score and page requests return without sending while it is
 * null. answered and entries are reset when each request starts and written by the worker thread,
 * and a listener reads them through hasAnswer and getEntries in onRefresh.
 */
package com.belrevik.sherlock.util.analytics2;

import android.content.Context;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.map.Player;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;
import com.belrevik.sherlock.util.avatar.FriendEntry;

import com.belrevik.sherlock.util.AppUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds leaderboard score, page and registration requests
 *
 */
public class LeaderboardClient {
    /**
     * Set by init; getInstance throws until then.
     */
    private static LeaderboardClient instance;
    private Context context;
    /**
     * Held weakly so the object behind the listener can still be collected; notifyListener does
     * nothing once the reference is cleared.
     */
    private WeakReference<RefreshListener> listener;
    /**
     * The registered player. It stays null until a RegisterRequest reply has been read, and
     * submitScore and both leaderboard requests need it.
     */
    private PlayerRequest request;
    private ArrayList<LeaderboardEntry> entries;
    /**
     * True only after the latest request's reply was read in full; each request's thread sets it
     * back to false when it starts.
     */
    private boolean answered;

    public LeaderboardClient(Context context) {
        this.context = context;
    }

    public static LeaderboardClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please initialise first.");
        }

        return instance;
    }

    /**
     * Nests the body under outerTag, so registration sends {"user": {player fields}}; a
     * JSONException is rethrown as a RuntimeException.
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

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold on to an Activity.
        instance = new LeaderboardClient(context.getApplicationContext());
    }

    private void sendWrapped(String url, String responseType, String outerTag, JsonBody args) {
        sendRequest(url, responseType, wrapPayload(outerTag, args));
    }

    /**
     * POSTs the JSON to the server named by the setting sherlock.leaderboard.url on a background
     * thread, reads the answer into the model it names, then notifies the listener. Without the
     * setting, or when the server can't be reached, the listener is notified with no answer.
     */
    private void sendRequest(final String url, final String model, final JSONObject json) {
        final String base = System.getProperty("sherlock.leaderboard.url");
        if (base == null) {
            notifyListener();
            return;
        }
        // Each call starts its own thread, so requests that overlap write answered and entries in
        // whichever order they finish. onRefresh then runs on that worker thread, not the
        // caller's.
        new Thread() {
            @Override
            public void run() {
                answered = false;
                entries = null;
                try {
                    // base + url joins the configured root to paths such as /leaderboards/list.
                    // setDoOutput(true) makes HttpURLConnection send the request as a POST.
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.getOutputStream().write(json.toString().getBytes("UTF-8"));
                    // getInputStream throws an IOException on HTTP error statuses, so those
                    // replies also end with answered still false.
                    readModel(model, new JSONObject(AppUtil.readAll(connection.getInputStream())));
                    // Set only after readModel returns without throwing, so a reply that fails to
                    // parse leaves hasAnswer() false.
                    answered = true;
                } catch (IOException | RuntimeException | JSONException ex) {
                    // No answer: the listener hears of it with hasAnswer() false.
                }
                // Runs whether the request succeeded or failed.
                notifyListener();
            }
        }.start();
    }

    /**
     * RegisterRequest answers with the player's id, registration and rank; LeaderboardRequest and
     * LeaderboardPage with ladder entries and, for the list, the player's rank.
     */
    private void readModel(String model, JSONObject answer) throws JSONException {
        // A registration reply builds a fresh PlayerRequest from the current game state and fills
        // in the server's player id, registration id and rank. The id is also saved on the Player,
        // so buildRegisterRequest sends it back on later registrations.
        if (model.equals("RegisterRequest")) {
            PlayerRequest registered = buildRegisterRequest();
            registered.playerId = answer.getString("player_id");
            registered.registrationId = answer.getInt("registration_id");
            registered.rank = answer.getInt("rank");
            GameState.getInstance().getPlayer().setLeaderboardId(registered.playerId);
            request = registered;
        } else if (answer.has("entries")) {
            ArrayList<LeaderboardEntry> read = new ArrayList<LeaderboardEntry>();
            JSONArray rows = answer.getJSONArray("entries");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                LeaderboardEntry entry = new LeaderboardEntry();
                entry.rank = row.getInt("rank");
                entry.name = row.getString("name");
                entry.score = row.getInt("score");
                read.add(entry);
            }
            entries = read;
        }
        // Runs for every model, including registration, whose rank it reads a second time; it does
        // nothing before a player is registered.
        if (answer.has("rank") && request != null) {
            request.rank = answer.getInt("rank");
        }
    }

    public boolean hasAnswer() {
        return answered;
    }

    /**
     * The ladder entries of the last answer, or null when it carried none.
     */
    public ArrayList<LeaderboardEntry> getEntries() {
        return entries;
    }

    private void notifyListener() {
        // Does nothing when no listener was set or when it has been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onRefresh();
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one is notified.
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
        // Skipped without sending anything until a player is registered.
        if (request == null) {
            return;
        }

        JSONObject root = new JSONObject();
        try {
            root.put("player_id", request.playerId);
            root.put("per_page", pageSize);
            root.put("offset", offset);
            // Passing null makes toFriendIdsArray return null, so page requests never carry
            // friends_ids.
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
            // The list request always asks for 15 entries per page.
            root.put("per_page", 15);
            addFriendIds(root, friendIds);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }

        sendRequest("/leaderboards/list", "LeaderboardRequest", root);
    }

    /**
     * Adds friends_ids only when FacebookPhotoSource reports a login and toFriendIdsArray returns
     * an array; otherwise root is left unchanged.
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

    /**
     * Maps each FriendEntry to its userId in list order. A null list gives null and an empty list
     * gives an empty array.
     */
    public JSONArray toFriendIdsArray(ArrayList<FriendEntry> entries) throws JSONException {
        JSONArray uids = new JSONArray();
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
        // The only request that works without an existing registration, and so the only way the
        // request field gets set.
        sendWrapped("/mobile/users", "RegisterRequest", "user", buildRegisterRequest());
    }
    /**
     * Build a score submission with the current total time
     */
    public void submitScore() {
        if (request == null) {
            return;
        }

        // The score sent is GameState's total time.
        long score = GameState.getInstance().getTotalTime();
        JSONObject root = new JSONObject();
        try {
            root.put("player_id", request.playerId);
            root.put("score", score);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        // ScoreSubmit matches no branch that reads entries or registration fields in readModel, so
        // its reply only updates rank when it carries one.
        sendRequest("/leaderboards/score", "ScoreSubmit", root);
    }

    /**
     * Reuses the Player's stored leaderboard id. The access token is added only while
     * FacebookPhotoSource reports a login.
     */
    public PlayerRequest buildRegisterRequest() {
        PlayerRequest req = new PlayerRequest();
        Player player = GameState.getInstance().getPlayer();
        req.playerId = player.getLeaderboardId();
        req.playerName = player.getName();
        FacebookPhotoSource photoSource = new FacebookPhotoSource(context, null);
        if (photoSource.isLoggedIn()) {
            req.fbAccessToken = photoSource.getAccessToken();
        }
        return req;
    }

    public boolean isRegistered() {
        // registrationId is filled only from a registration reply, so this becomes true only after
        // one has been read.
        return request != null && request.registrationId != null;
    }

    public PlayerRequest getRequest() {
        return request;
    }

}
