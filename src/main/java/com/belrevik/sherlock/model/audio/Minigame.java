/*
 * Shared base for minigames whose result arrives as a JSON string. applyResult records the
 * outcome, the rank, and an optional cost and time, then charges the cost to the global score on
 * first completion. writeLocalizedFields fills the data handed to the game with text looked up by
 * key, and subclasses add a key prefix. The score is the recorded time, and unlocking follows the
 * win flag.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.JsonFields;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Minigame extends Level {
	/**
	 * Set from applyResult's outcome; isUnlocked returns it.
	 */
	boolean won;
	int time;
	private int cost;
	protected NSDictionary gameData;

	public Minigame(NSDictionary gameData, String missionId, Context context) {
		super(gameData, missionId);
		this.gameData = gameData;
	}

	/**
	 * Empty here, which gives keys like "_cocos2d_winText_"; subclasses override it.
	 */
	protected String getKeyPrefix() {
		return "";
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * resultJson must be a JSON string with a "result" field. Bad JSON or a missing result throws
	 * RuntimeException.
	 */
	public void applyResult(Context context, String resultJson) {
		try {
			JSONObject result = new JSONObject(resultJson);

			if (result.has("cost")) {
				setCost(result.getInt("cost"));
			}
			// The time from the result is used only when isTimed is false.
			if (!isTimed() && result.has("time")) {
				setTime(result.getInt("time"));
			}
			outcome = result.getString("result");
			// Any result other than "win" counts as a loss and records rank 0. A win records its
			// "score", or 0 if that field is absent.
			setWon(outcome.equals("win"));
			if (this.won) {
				recordRank(result.optInt("score", 0));
			} else {
				recordRank(0);
			}
			// Analytics are skipped when the store type is TENCENT.
			if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
				AnalyticsEvents.logGameFinished(context, this);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		// Runs after the try, so a parse failure never charges anything. The cost and onCompleted
		// apply only while isCompleted is false.
		if (!isCompleted()) {
			chargeCost(context);
			onCompleted(context);
		}
	}

	public void writeLocalizedFields(Context context, JSONObject data) throws JSONException {
		data.put("deviceOS", "android");
		data.put("longDescription", JsonFields.getString(gameData, "longDescription"));
		data.put("difficulty", difficulty);
		data.put("imageFilename", imageFilename);
		data.put("cocos2d_continueText", ResourceUtil.getStringByName(context, "_cocos2d_continueText_"));
		data.put("cocos2d_lossText", ResourceUtil.getStringByName(context, "_cocos2d_" + getKeyPrefix() + "lossText_"));
		data.put("cocos2d_noText", ResourceUtil.getStringByName(context, "_cocos2d_noText_"));
		data.put("cocos2d_outofTimeText", ResourceUtil.getStringByName(context, "_cocos2d_" + getKeyPrefix() + "outofTimeText_"));
		data.put("cocos2d_skipText", ResourceUtil.getStringByName(context, "_cocos2d_skipText_"));
		data.put("cocos2d_tryAgainText", ResourceUtil.getStringByName(context, "_cocos2d_tryAgainText_"));
		data.put("cocos2d_winText", ResourceUtil.getStringByName(context, "_cocos2d_" + getKeyPrefix() + "winText_"));
		data.put("cocos2d_yesText", ResourceUtil.getStringByName(context, "_cocos2d_yesText_"));
	}

	public void setWon(boolean value) {
		this.won = value;
	}

	@Override
	public boolean isUnlocked(Context context) {
		return won;
	}

	@Override
	public int getMaxScore(Context context) {
		return 600;
	}

	protected void applyMissionTime() {
		// The current mission's stage must be a TravelMissionStage, or the cast throws. Adds walk
		// time times 60 as a bonus; for example, a walk time of 3 adds 180.
		TravelMissionStage stage = (TravelMissionStage) GameState.getInstance().getCurrentMission().getCurrentStage();
		GameState.getInstance().getCurrentMission().addBonus(stage.getWalkTime() * 60);
	}
	
	public void setCost(int cost) {
		this.cost = cost;
	}

	@Override
	public int getScore(Context context) {
		// The score is the time value, not the rank.
		return time;
	}

	public int getCost(Context context) {
		return cost;
	}

	protected void onCompleted(Context context) {
	}

	protected void chargeCost(Context context) {
		// Subtracts the cost from the global score. For example, a cost of 5 on a score of 20
		// leaves 15, and a negative cost would add to the score.
		GameState.getInstance().addScore(-getCost(context));
	}

}
