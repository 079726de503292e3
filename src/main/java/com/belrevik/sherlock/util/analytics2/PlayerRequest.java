/*
 * Body of a registration request. LeaderboardClient fills the package-private fields, and toJson
 * writes them under snake_case keys. registrationId and rank come from server replies and are left
 * out of the JSON. org.json's put drops a key whose value is null, so fields that were never
 * assigned are not sent.
 */
package com.belrevik.sherlock.util.analytics2;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRequest
extends JsonBody {
    String playerId;
    String playerName;
    String name;
    String email;
    Long facebookId;
    String fbUsername;
    String fbAccessToken;
    public Integer registrationId;
    public Integer rank;

    @Override
    public JSONObject toJson()
    throws JSONException {
        JSONObject root = new JSONObject();
        root.put("player_id", playerId);
        root.put("player_name", playerName);
        root.put("name", name);
        root.put("email", email);
        root.put("facebook_id", facebookId);
        root.put("fb_username", fbUsername);
        root.put("fb_access_token", fbAccessToken);
        return root;
    }
}
