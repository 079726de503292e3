/*
 * A hidden-object scene. The scene JSON loads lazily from expansion files, markers are parsed from
 * it once and kept by id, and the player's finds are tracked in foundMarkers. getSceneJson must
 * run before hasInfoText and getInfoText, and getMarkers before isRevealed, allFound, markerCount
 * or onEnter, because those read sceneJson or markers directly. A win scores from progress, plus a
 * bonus for finding every marker.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.model.finder.Difficulty;
import com.belrevik.sherlock.model.finder.FinderMarker;
import com.belrevik.sherlock.util.JsonFields;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinderScene extends Level {
	private String jsonFileName;
	private LinkedHashMap<String, FinderMarker> markers;
	private ArrayList<FinderMarker> foundMarkers = new ArrayList<FinderMarker>();
	private boolean hintFound = false;
	private final String basePath;
	private JSONObject sceneJson;
	private final String sceneId;
	private int hintDelay;

	/**
	 * Drops the extension, the first six characters and a trailing _zh, so a name and its _zh
	 * variant share one folder. For example, "scene_park.json" and "scene_park_zh.json" both give
	 * "Finder/Scenes/park/". A base name shorter than six characters (nine with _zh) makes
	 * substring throw.
	 */
	static String pathFor(String jsonFileName) {
		String videoNameNoExt = jsonFileName.split("\\.")[0];
		String scenePart;
		if (videoNameNoExt.endsWith("_zh")) {
			scenePart = videoNameNoExt.substring(6, videoNameNoExt.length() - 3);
		} else {
			scenePart = videoNameNoExt.substring(6);
		}
		return "Finder/Scenes/" + scenePart + "/";
	}
	
	static String fullPathFor(String jsonFileName) {
		return pathFor(jsonFileName) + jsonFileName;
	}

	/**
	 * Returns native_width divided by the first ipad_maps width, or by 1024 if that is absent. For
	 * example, native_width 2048 with no ipad_maps gives 2.0, and FinderMarker divides every
	 * coordinate by it. A missing native_width throws.
	 */
	private float computeScale(Context context) {
		int width;
		int base;
		try {
			JSONObject json = getSceneJson(context);
			width = json.getInt("native_width");
			base = 1024;
			try {
				base = getSceneJson(context).getJSONArray("ipad_maps").getJSONObject(0).getInt("width");
			} catch (JSONException e) {
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return ((float) width / base);
	}

	public FinderScene(NSDictionary gameData, String sceneId, Context context) {
		super(gameData, sceneId);
		this.sceneId = sceneId;
		jsonFileName = JsonFields.getString(gameData, "json");
		// basePath is fixed from the original name. useZhVariant changes only jsonFileName, and
		// pathFor maps that name to the same folder.
		this.basePath = pathFor(jsonFileName);
	}

	public String getBasePath() {
		return basePath;
	}

	public void loadScene(Context context, String jsonFileName) {
		
		String language = ResourceUtil.getLanguage(context);
		// For Chinese, tries a zh_-prefixed file in the same folder first; if it is absent or
		// unreadable, falls back to the plain file.
		if (language.equals("zh")) {
			String file = pathFor(jsonFileName) + "zh_" + jsonFileName;
			try {
				// An IOException from the existence check or the read falls through to the plain
				// file.
				if (ExpansionFiles.fileExists(context, file)) {
					sceneJson = ExpansionFiles.readJson(context, file);
					return;
				}
			} catch (IOException e) {
				// pass through
			}
		}
		
		sceneJson = ExpansionFiles.readJson(context, fullPathFor(jsonFileName));
	}

	@Override
	public boolean isUnlocked(Context context) {
		boolean result = false;

		if ("win".equals(outcome)) {
			result = true;
		}

		return result;
	}

	/**
	 * Unnamed markers stay hidden. A marker with hidden_until shows only once the marker with that
	 * id is found, and that id must be in markers or get returns null and this throws. It reads
	 * the marker's own found flag, which onStart does not clear.
	 */
	public boolean isRevealed(FinderMarker marker) {
		boolean result = true;

		if (marker.name == null) {
			result = false;
		} else if (marker.hiddenUntil.equals("")) {
			// do nothing
		} else if (markers.get(marker.hiddenUntil).isFound()) {
			// do nothing
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onStart() {
		// Clears only this scene's list and hint; the marker objects keep their found flags.
		foundMarkers.clear();
		hintFound = false;
	}

	@Override
	public void onEnter(Context context) {
		if (!getOutcome().equals("win")) {
			recordRank(0);
		} else {
			// For example, a progress fraction of 0.5 gives 550, and a fraction of 1.0 with every
			// marker found gives 1200. Any outcome other than a win records 0.
			float points = getProgressFraction(context) * 900 + 100;
			if (foundMarkers.size() == markers.size()) {
				points += 200;
			}
			recordRank((int) points);
		}
	}

	@Override
	public int getMaxScore(Context context) {
		// The maximum score is the difficulty width: 300 for easy or medium, 480 for hard.
		return (int) getDifficulty(context).width;
	}

	public void setHintDelay(int hintDelay) {
		this.hintDelay = hintDelay;
	}

	public boolean isKeyFound() {
		return hintFound;
	}

	/**
	 * A repeat find returns false and changes nothing. Finding any marker that has a closeup image
	 * sets the flag that isKeyFound reads.
	 */
	public boolean markFound(FinderMarker marker) {
		boolean result = true;
		if (foundMarkers.contains(marker)) {
			result = false;
		} else {
			foundMarkers.add(marker);
			marker.markFound();
			if (hasCloseupImage(marker)) {
				hintFound = true;
			}
		}
		return result;
	}

	public boolean allFound() {
		return foundMarkers.size() >= markers.size();
	}

	public boolean hasCloseupImage(FinderMarker marker) {
		return !marker.closeupImage.equals("");
	}

	public int foundCount() {
		return foundMarkers.size();
	}

	/**
	 * Applies only to scene ids ending in _ZH, and switches to name_zh.ext when that file exists.
	 * It must run before the scene JSON first loads, because getSceneJson caches it. A name
	 * without a dot makes parts[1] throw.
	 */
	public void useZhVariant(Context context) {
		if (sceneId.endsWith("_ZH")) {
			String[] parts = jsonFileName.split("\\.");
			String zhFileName = parts[0] + "_zh." + parts[1];
			try {
				if (ExpansionFiles.fileExists(context, fullPathFor(zhFileName))) {
					jsonFileName = zhFileName;
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	public int getStageType() {
		return 6;
	}

	public boolean isFound(FinderMarker marker) {
		return foundMarkers.contains(marker);
	}

	public int markerCount() {
		return markers.size();
	}

	public JSONObject getSceneJson(Context context) {
		// Loaded once and cached; a later change to jsonFileName does not reload it.
		if (sceneJson == null) {
			loadScene(context, jsonFileName);
		}
		return sceneJson;
	}

	public boolean hasInfoText() {
		try {
			return !sceneJson.getString("info_text").equals("");
		} catch (JSONException e) {
			return false;
		}
	}

	public String getInfoText() {
		// Returns null when info_text is absent, and hasInfoImage then throws on endsWith.
		String result = null;
		try {
			result = sceneJson.getString("info_text");
		} catch (JSONException e) {
		}
		return result;
	}

	public LinkedHashMap<String, FinderMarker> getMarkers(Context context) {

		LinkedHashMap<String, FinderMarker> result;

		// Parsed on the first call; later calls return the same map.
		if (markers != null) {

			result = markers;

		} else {

			float scale = computeScale(context);

			JSONArray markersJson;
			try {
				markersJson = getSceneJson(context).getJSONArray("markers");
			} catch (JSONException e1) {
				throw new RuntimeException(e1);
			}
			this.markers = new LinkedHashMap<String, FinderMarker>();
			
			for (int i = 0; i < markersJson.length(); i++) {
				try {
					final JSONObject markerJson = markersJson.getJSONObject(i);
					FinderMarker marker = FinderMarker.parse(markerJson, scale);
					// Renames a FIND_GEORGE marker at index 0, because put keeps one value per key
					// and a later marker with the same id would replace it. LinkedHashMap keeps
					// the JSON order.
					if (marker.markerId.equals("FIND_GEORGE") && i == 0) { marker.markerId = "FIND_GEORGE_THE_FIRST"; }
					markers.put(marker.markerId, marker);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
			}
			
			result = markers;
		}

		return result;
	}

	public Difficulty getDifficulty(Context context) {
		try {
			// forName throws for any name other than easy, medium or hard, in any letter case.
			String difficulty = getSceneJson(context).getString("difficulty");
			return Difficulty.forName(difficulty);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean hasInfoImage() {
		return getInfoText().endsWith(".png");
	}

}
