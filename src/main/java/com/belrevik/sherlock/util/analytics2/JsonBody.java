/*
 * Base for request bodies that write themselves as a JSONObject for LeaderboardClient to wrap.
 */
package com.belrevik.sherlock.util.analytics2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBody {
    public abstract JSONObject toJson() throws JSONException;
}
