package com.belrevik.sherlock.model.map;

import android.graphics.PointF;

import com.belrevik.sherlock.util.GeometryUtils;

/**
 * Player state on the map: a name, a leaderboard id, a zoom level and a flag, plus a position that
 * moves toward a target at a fixed speed. moveTowards only sets the target; each call to update
 * does the motion.
 */
public class Player {

	private String name;
	private PointF position;
	private String leaderboardId;
	private float speed;
	private PointF target;
	private int zoom;
	private boolean beenShownFreemiumIntroduction = false;
	
	public Player(PointF theStartPosition)
	{
		position = theStartPosition;
		speed = 160.0f;
	}

	public String getLeaderboardId() {
		return leaderboardId;
	}

	public String getName() {
		return name;
	}

	public PointF getPosition() {
		return position;
	}
	
	public int getZoom()
	{
		return zoom;
	}
	
	public boolean hasBeenShownFreemiumIntroduction() {
		return beenShownFreemiumIntroduction;
	}

	public void moveTowards(PointF thePoint) {
		target = thePoint;
	}

	public void setHasBeenShownFreemiumIntroduction(boolean value) {
		beenShownFreemiumIntroduction = value;
	}
	
	public void setLeaderboardId(String theId) {
		leaderboardId = theId;
	}

	public void setName(String theName) {
		name = theName;
	}

	/**
	 * Writes into whatever PointF position refers to, which may be the constructor's argument or a
	 * target passed to moveTowards, and cancels any movement.
	 */
	public void setPosition(float theX, float theY) {
		position.x = theX;
		position.y = theY;
		target = null;
	}
	
	public void setSpeed(float value) {
		speed = value;
	}
	
	public void setZoom(int value)
	{
		zoom = value;
	}

	public void update(int theDt) {
		if(position != null && target != null) {
			// With a speed of 160 and a theDt of 50, distance is 8. A target within 8 is reached
			// exactly and cleared; otherwise the position steps 8 toward it.
			float distance = theDt * speed / 1000.0f;

			if (GeometryUtils.distance(position, target) <= distance) {
				position = target;
				target = null;
			} else {
				position = GeometryUtils.stepTowards(position, target, distance);
			}
		}
	}
}
