/*
 * Map marker for trivia pickups, read from a JSON object with "id", "x" and "y" and shown with a
 * fixed icon; picking it up records the event and plays an information sound.
 */
package com.belrevik.sherlock.model.map;

import com.belrevik.sherlock.android.AudioManager2;

import org.json.JSONException;
import org.json.JSONObject;

public class DidYouKnowMapMarkerModel extends JsonMapMarkerModel
{
	public DidYouKnowMapMarkerModel(String id, int x, int y)
	{
		super(id, x, y);
	}
	
	/**
	 * JsonMapMarkerModel.loadAll calls this reflectively; any missing or mistyped field is
	 * rethrown as a RuntimeException.
	 */
	public static DidYouKnowMapMarkerModel fromJson(JSONObject theJson)
	{
		try
		{
			String id = theJson.getString("id");
			int x = theJson.getInt("x");
			int y = theJson.getInt("y");
						
			return new DidYouKnowMapMarkerModel(id, x, y);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getVisibleImageName()
	{		
		return "mapicon_didyouknow.png";
	}
		
	@Override
	public void playerPickedUp()
	{
		// We call here to make sure the GameState knows about the event.
		super.playerPickedUp();
		
		AudioManager2.getInstance().playEffect("Audio/SFX/UI_INFORMATIONPOPUP_01.m4a");		
	}
}
