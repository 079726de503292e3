/*
 * One tappable target in a finder scene. It is parsed from the scene JSON with coordinates divided
 * by the scene scale, and carries text fields and a found flag. Optional strings default to ""
 * through optString.
 */
package com.belrevik.sherlock.model.finder;

import android.graphics.Point;
import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

public class FinderMarker {
	public String markerId;
	public Point ringPosition;
	public Rect tapArea;
	public String name;
	public String foundMessage;
	public String clue;
	public String closeupImage;
	public String hiddenUntil;
	/**
	 * parse does not set this; reset returns it to 0.
	 */
	public float progress;
	private boolean found = false;
	private float scale;
	
	public static FinderMarker parse(JSONObject json, float scale) throws JSONException {
		 FinderMarker marker = new FinderMarker();

		// Set before any coordinate is read, because readTapArea and the ring position divide by
		// it.
		marker.scale = scale;

		readTapArea(marker, json);

		marker.markerId = json.getString("id");

		// For example, ring_x 1000 at scale 2.0 gives 500; the int cast drops any fraction.
		marker.ringPosition = new Point((int) (json.getInt("ring_x") / marker.scale), (int) (json.getInt("ring_y") / marker.scale));

		marker.name = json.optString("name");

		marker.foundMessage = json.optString("found_msg");
		
		marker.clue = json.optString("clue");

		marker.closeupImage = json.optString("closeup_image");

		marker.hiddenUntil = json.optString("hidden_until");

		return marker;
	}

	private static void readTapArea(FinderMarker marker, JSONObject json) throws JSONException {
		// The rect starts at the scaled corner and spans the scaled size. For example, tap_x 200
		// and tap_width 100 at scale 2.0 give left 100 and right 150.
		int tapX = (int) (json.getInt("tap_x") / marker.scale);
		int tapY = (int) (json.getInt("tap_y") / marker.scale);
		
		int width = (int) (json.getInt("tap_width") / marker.scale);
		int height = (int) (json.getInt("tap_height") / marker.scale);
		marker.tapArea = new Rect(tapX, tapY, tapX + width, tapY + height);
	}

	public void markFound() {
		found = true;
	}

	public boolean isFound() {
		return found;
	}

	/**
	 * Clears progress as well as the found flag.
	 */
	public void reset() {
		found = false;
		progress = 0f;
	}

	public boolean hasClueImage() {
		// Clue text ending in .png or .jpg names an image; any other clue is shown as text.
		return clue.endsWith(".png") || clue.endsWith(".jpg");
	}

	public boolean hasFoundMessageImage() {
		return foundMessage.endsWith(".png") || foundMessage.endsWith(".jpg");
	}
}
