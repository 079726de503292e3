/*
 * A Minigame variant with stage type 3. Its localized text keys carry the mastermind_ prefix, so
 * the win, loss and out-of-time strings resolve as "_cocos2d_mastermind_winText_" and so on. Its
 * data also carries the thumbnail from the game data.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.JsonFields;

import org.json.JSONException;
import org.json.JSONObject;

public class Mastermind extends Minigame {

	public Mastermind(NSDictionary gameData, String missionId, Context context) {
		super(gameData, missionId, context);
	}

	@Override
	public int getStageType() {
		return 3;
	}

	@Override
	public void writeLocalizedFields(Context context, JSONObject data) throws JSONException {
		super.writeLocalizedFields(context, data);
		data.put("thumbnail", JsonFields.getString(gameData, "thumbnail"));
	}
	
	@Override
	protected String getKeyPrefix() {
		return "mastermind_";
	}

}
