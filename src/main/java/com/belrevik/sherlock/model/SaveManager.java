/*
 * Persists game progress, player data, picked-up markers, visited minigames and item counts in one
 * preferences store shared by every instance, and reads them back into a GameState. load fills the
 * state under a loading flag that makes every save method do nothing. The save methods queue
 * values on one lazily created editor, and those values reach storage only when refreshEditor or
 * commit runs. Keys are built from a prefix plus a mission index, marker id, item id or game
 * number, so each save key must match its load key exactly.
 */
package com.belrevik.sherlock.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.items2.Item2;
import com.belrevik.sherlock.model.map.MapMarkerModel;
import com.belrevik.sherlock.model.map.Player;
import com.belrevik.sherlock.util.PreferencesProvider;

/**
 * Persists game state in preferences. Save methods only queue into one shared editor; values reach
 * storage on refreshEditor or commit. writeDefaults and reset commit directly.
 */
public class SaveManager {

	/**
	 * Shared pending editor. It stays null until editor() or refreshEditor creates it, commit sets
	 * it back to null, and access is guarded by synchronized(this).
	 */
	private SharedPreferences.Editor editor;
	/**
	 * While true, every save method returns without queuing anything.
	 */
	private boolean loading = false;
	
	/**
	 * Static, so the first SaveManager built creates the store from its Context, and later
	 * instances reuse it whatever Context they pass.
	 */
	static PreferencesProvider store = null;

	public SaveManager(Context context) {
		if (store == null) {
			store = new PreferencesProvider(context);
		}
	}

	/**
	 * An item with no stored count gets 0.
	 */
	private void loadItemCounts(GameState state, SharedPreferences preferences) {
		for (Item2 item : state.getInventory().getItems()) {
			int count = preferences.getInt("item_count_" + item.getId(), 0);
			item.setCount(count);
		}
	}

	/**
	 * The id is appended straight after the prefix with no separator, the same way
	 * savePickedUpMarker builds the key.
	 */
	private void loadPickedUpMarkers(GameState state, SharedPreferences preferences) {
		for (MapMarkerModel marker : state.getMarkerManager().getMarkers()) {
			boolean marked = preferences.getBoolean("picked_up_marker_prefix" + marker.getId(), false);
			marker.setPickedUp(marked);
		}
	}

	private void loadPlayer(GameState state, SharedPreferences preferences) {
		state.setScore(preferences.getInt("player_cash", -1023212383));
		Player player = state.getPlayer();
		// The 0,0 fallback applies only when the keys are absent; load runs loadPreferences first,
		// which writes 3000,6000 for a fresh save.
		float x = preferences.getFloat("player_x", 0f);
		float y = preferences.getFloat("player_y", 0f);
		player.setPosition(x, y);
		player.setZoom(preferences.getInt("player_zoom", 2));
		player.setName(preferences.getString("player_name", null));
		player.setLeaderboardId(preferences.getString("player_leaderboard_id", null));
		// The leaderboard-submitted key is read into setSkipIntro; saveLeaderboardSubmitted writes
		// that same key.
		state.setSkipIntro(preferences.getBoolean("mission_score_submitted_to_leaderboard", false));
		player.setHasBeenShownFreemiumIntroduction(preferences.getBoolean("freemium_intro", false));
	}

	private void loadVisitedGames(GameState state, SharedPreferences preferences) {
		// Covers game numbers 1 to 6 inclusive, the same range saveVisitedGames writes.
		for (int i = 1; i <= 6; i++) {
			state.getFlags().put(i, preferences.getBoolean("has_played_game_" + i, false));
		}
	}

	private void loadMissions(GameState state, SharedPreferences preferences) {
		for (Mission m : state.getMissions()) {
			int index = m.getMissionIndex();
			// Keys pair with saveMission: mission_has_finished_ feeds setSkippable and
			// mission_completed_ feeds setActive.
			m.setStageIndex(preferences.getInt("mission_stage_" + index, 0));
			m.setBonusCount(preferences.getInt("mission_time_" + index, 0));
			m.setPoints(preferences.getInt("mission_score_" + index, 0));
			m.setMaxPoints(preferences.getInt("mission_best_score_" + index, 0));
			m.recordBestTime(preferences.getInt("mission_best_time_" + index, 0));
			m.setSkippable(preferences.getBoolean("mission_has_finished_" + index, false));
			m.setActive(preferences.getBoolean("mission_completed_" + index, false));
		}

		state.setCurrentMission(preferences.getInt("current_mission", 0));
		state.setFurthestIndex(preferences.getInt("furthest_mission", 0));

		loading = false;
	}

	private SharedPreferences loadPreferences() {
		SharedPreferences preferences = preferences();
		// On a first run there is no has_save key, so defaults are committed before any value is
		// read.
		if (!preferences.getBoolean("has_save", false)) {
			writeDefaults();
		}
		// A save that has has_save but lacks finder_show_hints also runs writeDefaults, which
		// rewrites cash, position and current_mission with their defaults.
		if (!preferences.contains("finder_show_hints")) {
			writeDefaults();
		}
		return preferences;
	}

	private SharedPreferences preferences() {
		// The static store is returned as SharedPreferences, so PreferencesProvider is a
		// SharedPreferences.
		return store;
	}

	public void reset() {
		// Clears and commits through its own editor, separate from the shared one, then writes
		// defaults so the next load finds has_save.
		preferences().edit().clear().commit();
		writeDefaults();
	}

	public void load(GameState state) {
		// Set before anything is read, so save calls made while the state's setters run write
		// nothing.
		loading = true;

		SharedPreferences preferences = loadPreferences();
		loadMissions(state, preferences);
		loadPlayer(state, preferences);
		loadPickedUpMarkers(state, preferences);
		loadVisitedGames(state, preferences);
		loadItemCounts(state, preferences);

		loading = false;
	}

	/**
	 * Only queues into the shared editor; nothing is stored until refreshEditor or commit.
	 */
	public void saveMission(Mission current, int furthestReached) {
		// Queues eight keys for this mission index plus the global furthest_mission. The best time
		// is cast to int to fit putInt.
		if (!loading) {
			editor()
			.putInt("current_mission", current.getMissionIndex())
			.putBoolean("mission_completed_" + current.getMissionIndex(), current.isFinished())
			.putInt("mission_stage_" + current.getMissionIndex(), current.getStageIndex())
			.putInt("mission_time_" + current.getMissionIndex(), current.getBonusCount())
			.putInt("mission_score_" + current.getMissionIndex(), current.getPoints())
			.putInt("mission_best_score_" + current.getMissionIndex(), current.getMaxPoints())
			.putInt("mission_best_time_" + current.getMissionIndex(), (int) current.getBestTime())
			.putBoolean("mission_has_finished_" + current.getMissionIndex(), current.isPlayable())
			.putInt("furthest_mission", furthestReached);
		}
	}
	
	public void savePlayer(Player player) {
		// The player name is not written here; savePlayerName writes it.
		if (!loading) {
			editor()
			.putFloat("player_x", player.getPosition().x)
			.putFloat("player_y", player.getPosition().y)
			.putInt("player_zoom", player.getZoom())
			.putString("player_leaderboard_id", player.getLeaderboardId());
		}
	}

	public void savePickedUpMarker(String markerId) {
		if (!loading) {
			editor()
			.putBoolean("picked_up_marker_prefix" + markerId, true);
		}
	}

	public void saveLeaderboardSubmitted(boolean marked) {
		if (!loading) {
			editor()
			.putBoolean("mission_score_submitted_to_leaderboard", marked);
		}
	}

	/**
	 * Uses its own editor and commits at once, so defaults reach storage even while values wait on
	 * the shared editor. For example, after reset, player_cash reads 20 and the position reads
	 * 3000, 6000.
	 */
	public void writeDefaults() {
		preferences()
		.edit()
		.putBoolean("has_save", true)
		.putBoolean("finder_show_hints", true)
		.putBoolean("music_muted", false)
		.putBoolean("subtitles", false)
		.putBoolean("effects_muted", false)
		.putInt("current_mission", 0)
		.putInt("player_cash", 20)
		.putFloat("player_x", 3000f)
		.putFloat("player_y", 6000f)
		.putInt("player_zoom", 2)
		.putInt("furthest_mission", 0)
		.putBoolean("mission_score_submitted_to_leaderboard", false)
		.commit();
	}

	public void saveVisitedGames(GameState state) {
		if (!loading) {
			// Writes one key per game number, true or false from state.hasFlag.
			for (int i = 1; i <= 6; i++) {
				editor().putBoolean("has_played_game_" + i, state.hasFlag(i));
			}
		}
	}

	public void savePlayerName(String name) {
		if (!loading) {
			editor().putString("player_name", name);
		}
	}

	public void saveFinishedMissions() {
		if (!loading) {
			// Takes the missions from the GameState singleton, not from a passed state.
			for (Mission m : GameState.getInstance().getMissions()) {
				editor().putBoolean("mission_has_finished_" + m.getMissionIndex(), m.isPlayable());
			}
		}
	}

	public void savePlayerCash(GameState state) {
		if (!loading) {
			// Queues the freemium-introduction flag together with the cash value.
			editor().putInt("player_cash", state.getScore())
			.putBoolean("freemium_intro", state.getPlayer().hasBeenShownFreemiumIntroduction());
		}
	}

	public void refreshEditor() {
		// Commits whatever is pending, then starts a new editor, so queued values are written and
		// later saves begin a fresh batch.
		synchronized (this) {
			if (editor != null) {
				editor.commit();
			}
			editor = preferences().edit();
		}
	}

	public void saveItemCounts(GameState state) {
		if (!loading) {
			for (Item2 item : state.getInventory().getItems()) {
				editor().putInt("item_count_" + item.getId(), item.getCount());
			}
		}
	}

	public void commit() {
		synchronized (this) {
			// editor() creates an editor if none is pending, so a commit with nothing queued still
			// commits an empty editor. Setting the field to null makes the next save start a new
			// editor.
			editor().commit();
			editor = null;
		}
	}

	public SharedPreferences.Editor editor() {
		synchronized (this) {
			// refreshEditor takes the same lock again, which Java monitors allow because they are
			// reentrant.
			if (editor == null) {
				refreshEditor();
			}
			return editor;
		}
	}

}
