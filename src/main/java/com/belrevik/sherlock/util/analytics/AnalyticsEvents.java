/*
 * Builds named analytics events, each with a string parameter map drawn from game state, and hands
 * them to logEvent or logEventParams. Both of those have empty bodies, so a call has no effect
 * beyond building its map. Numbers are either turned into strings as they are or grouped into
 * coarse range labels by bucketRange. Booleans become "1" or "0" through boolToFlag, which the
 * package's parameter map classes also use. Case indexes are 0-based and are sent 1-based by
 * adding one. The methods that read the GameState singleton need it set up before they are called.
 */
package com.belrevik.sherlock.util.analytics;

import android.content.Context;
import android.graphics.PointF;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.items2.Item2;
import com.belrevik.sherlock.util.MapBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Convenience class for sending analytics events.
 *
 */
public class AnalyticsEvents {

	/**
	 * Labels cash with a 50-wide bucket: 137 gives bucket 2, so the label is £100 - £149.
	 */
	private static String formatCashRange(int cash) {
		PointF p = bucketRange(cash, 50.0f);
  		return String.format("£%.0f - £%.0f", p.x, p.y);
	}

	/**
	 * Uses a 200-wide bucket and casts both ends to int: 450 gives "400 - 599".
	 */
	private static String formatCompletionScore(int score) {
		PointF p = bucketRange(score, 200.0f);
  		return String.format("%d - %d", (int) p.x, (int) p.y);
	}

	/**
	 * Converts seconds to minutes before bucketing by 5. For example, 725 seconds is about 12.1
	 * minutes, which falls in bucket 2 and prints "10m - 14m"; the upper end is start plus 4
	 * because bucketRange subtracts one.
	 */
	private static String formatMinuteRange(float seconds) {
		PointF p = bucketRange(seconds / 60.0f, 5.0f);
  		return String.format("%.0fm - %.0fm", p.x, p.y);
	}

	/**
	 * Returns the bucket's first and last value as x and y. The int cast truncates n/bucket toward
	 * zero, so for n of zero or more, x is the largest multiple of bucket not above n, and y = x +
	 * bucket - 1. Negative n above -bucket also truncates to 0 and lands in the first bucket.
	 */
	private static PointF bucketRange(float n, float bucket) {
		int size = (int) (n / bucket);
  		float x = bucket * size;
  		float y = x + bucket - 1.0f;
  		return new PointF(x, y);
	}

	/**
	 * Package-private so RegistrationParams can build the same "1"/"0" flags.
	 */
	static String boolToFlag(boolean flag) {
		return flag ? "1" : "0";
	}

	public static void logEvent(String event) {
	}

	public static void logEventParams(String event, Map<String, String> params) {
		// Events are not reported anywhere.
	}

	public static void logRegistration(boolean withFacebook, boolean withPicture, boolean withName) {
		// RegistrationParams is a HashMap that fills its own keys in its constructor, so it serves
		// directly as the parameter map.
		logEventParams("REGISTRATION", new RegistrationParams(withFacebook, withPicture, withName));
	}

	public static void logIapPurchase(String productId) {
		logEventParams("EVENT_PURCHASED_IAP", new PurchaseParams(productId));
	}

	public static void logIapStoreViewed() {
		logEvent("VIEWED_IAP_STORE");
	}

	public static void logLeaderboardViewed() {
		logEvent("VIEWED_LEADERBOARD");
	}

    public static void logIapPrompt(int id) {
		// A positive id becomes a suffix, so 3 gives VIEWED_IAP_PROMPT_3; zero and negative ids
		// send the plain name.
		logEvent(id > 0 ? "VIEWED_IAP_PROMPT_" + id : "VIEWED_IAP_PROMPT");
    }

    public static void logStageComplete(MissionStage ms) {
    	// current_case turns the stage's 0-based mission index into a 1-based number, and
    	// is_replay reports whether that mission is already finished.
    	HashMap<String, String> map = MapBuilder.of(
    			"case_number", Integer.toString(GameState.getInstance().getHighestCaseNumber()),
    			"current_case", Integer.toString(ms.getMission().getMissionIndex() + 1),
    			"stage_number", Integer.toString(ms.getIndex()),
    			"stage_type", ms.getStageType(),
    			"is_replay", boolToFlag(ms.getMission().isFinished()));
    	logEventParams("STAGE_COMPLETE", map);
    }

    public static void logInventoryPurchase(int currentMissionIndex, Item2 item) {
   		HashMap<String, String> map = MapBuilder.of(
	    			"current_case", Integer.toString(currentMissionIndex + 1),
	    			"case_number", Integer.toString(GameState.getInstance().getHighestCaseNumber()),
	    			"item", item.getName());
    	logEventParams("INVENTORY_PURCHASE", map);
    }

    public static void logInventoryPickup(int currentMissionIndex, Item2 item) {
   		HashMap<String, String> map = MapBuilder.of(
    			"current_case", Integer.toString(currentMissionIndex + 1),
    			"case_number", Integer.toString(GameState.getInstance().getHighestCaseNumber()),
    			"item", item.getName());
        logEventParams("INVENTORY_PICKUP", map);
    }

    public static void logCaseReplay(int currentMissionIndex) {
   		HashMap<String, String> map = MapBuilder.of(
    			"current_case", Integer.toString(currentMissionIndex + 1),
    			"case_number", Integer.toString(GameState.getInstance().getHighestCaseNumber()));
   		logEventParams("CASE_REPLAY", map);
    }

    public static void logShare() {
    	// Unlike the other case events, current_case here comes from GameState's current index
    	// instead of a caller argument.
    	HashMap<String, String> map = MapBuilder.of(
    			"case_number", Integer.toString(GameState.getInstance().getHighestCaseNumber()),
    			"current_case", Integer.toString(GameState.getInstance().getCurrentIndex() + 1));
    	logEventParams("SHARE", map);
    }

    public static void logCaseDetailViewed(int currentMissionIndex, String id, String title) {
		HashMap<String, String> map = MapBuilder.of(
    			"current_case", Integer.toString(currentMissionIndex + 1),
    			"case_number", Integer.toString(GameState.getInstance().getHighestCaseNumber()),
    			"clue_id", id,
    			"clue_description", title);
    	logEventParams("CASE_DETAIL_VIEWED", map);
    }

    public static void logUrlOpened(String url) {
    	HashMap<String, String> map = MapBuilder.of("url", url);
    	logEventParams("OPENED_URL", map);
    }

    public static void logMindPalaceCase(int index, int correctAnswers) {
    	final HashMap<String, String> map = MapBuilder.of(
    			"number_correct", Integer.toString(correctAnswers));
    	// The event name carries the 1-based index, so index 0 gives MIND_PALACE_CASE_1.
    	logEventParams("MIND_PALACE_CASE_" + (index + 1), map);
    }

    public static void logCaseComplete(Mission m) {
	    // Cash is read once and reported only as a 50-wide bucket through formatCashRange.
	    final int cash = GameState.getInstance().getScore();
    	// The minute range is built from m.getBonusCount() passed in as seconds, and the score
    	// range from m.getPoints(); reward is sent as its exact value.
    	final HashMap<String, String> map = MapBuilder.of(
    			"completion_time_minutes_range", formatMinuteRange(m.getBonusCount()),
    			"completion_score_range", formatCompletionScore(m.getPoints()),
    			"is_replay", boolToFlag(m.isFinished()),
    			"reward", Integer.toString(m.getReward()),
    			"current_cash", formatCashRange(cash));
    	logEventParams("CASE_COMPLETE_" + (m.getMissionIndex() + 1), map);
    }

    public static void logGameFinished(Context context, Level level) {
    	// level.isCompleted() picks both the event name and the played_from_game_menu flag, so the
    	// two always agree.
    	String eventName = level.isCompleted() ? "MINIGAME" : "GAME";
    	// score carries the level's star count and time carries getScore(context); case_number
    	// here is the current index plus one.
    	HashMap<String, String> map = MapBuilder.of(
    			"case_number", Integer.toString(GameState.getInstance().getCurrentIndex() + 1),
    			"game_id", level.getLevelId(),
    			"game_type", level.getTitle(context),
    			"score", Integer.toString(level.getStars()),
    			"time", Integer.toString(level.getScore(context)),
    			"result", level.getOutcome(),
				"played_from_game_menu", boolToFlag(level.isCompleted()));
    	// The same map is sent under three names: GAME or MINIGAME first, then one per title, then
    	// one per level id.
    	logEventParams(eventName, map);
    	logEventParams("GAME_" + level.getTitle(context), map);
    	logEventParams("GAME_" + level.getLevelId(), map);
    }

	public static void startSession(Context context) {
	}

    public static void endSession(Context context) {
    }
}
