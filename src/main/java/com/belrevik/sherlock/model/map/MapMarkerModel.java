/*
 * Base state for a map marker: an id, an integer location and a picked-up flag. playerPickedUp
 * sets the flag and saves an event under the id through GameState; subclasses extend it and supply
 * the icon name.
 */
package com.belrevik.sherlock.model.map;

import android.graphics.PointF;

import com.belrevik.sherlock.model.GameState;

public class MapMarkerModel {

	private boolean pickedUp;
	
	protected String id;		
	protected int locationX;
	protected int locationY;
	
	/**
	 * Leaves id null and the location at zero; MissionPointMapMarkerModel uses this constructor
	 * and sets only the location.
	 */
	public MapMarkerModel()
	{		
	}
	
	public MapMarkerModel(String id, int x, int y) {
		this.id = id;
		this.locationX = x;
		this.locationY = y;
	}
	
	public String getId()
	{
		return id;
	}
	
	public PointF getLocation()
	{
		// Returns a new PointF on each call, so changing it does not move the marker.
		return new PointF(locationX, locationY);
	}
	
	public String getVisibleImageName()
	{
		// Every subclass that gets drawn must override this.
		throw new RuntimeException("Not implemented");
	}
	
	public int getX() {
		return locationX;
	}

	public int getY() {
		return locationY;
	}
	
	public boolean isItem() {
		return false;
	}

	public boolean isPickedUp()
	{
		return pickedUp;
	}	

	public boolean isSpecial()
	{
		return false;
	}	
	
	public void playerPickedUp()
	{
		setPickedUp(true);
		GameState.getInstance().saveEvent(getId());
	}
	
	protected static final String kLocationX = "location_x";
	protected static final String kLocationY = "location_y";
	
	protected void setLocation(int x, int y) {
		this.locationX = x;
		this.locationY = y;
	}
	
	public void setPickedUp(boolean value)
	{
		pickedUp = value;
	}	
}
