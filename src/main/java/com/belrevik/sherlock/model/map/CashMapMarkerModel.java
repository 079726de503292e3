/*
 * Models a map pickup that adds its amount to the score when collected, and that also counts as an
 * item when its id starts with "ITEM_". It reuses the trivia marker's JSON parsing and pickup
 * steps, then adds its own.
 */
package com.belrevik.sherlock.model.map;

import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items2.ItemManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CashMapMarkerModel extends DidYouKnowMapMarkerModel
{
	private final int amount;

	public CashMapMarkerModel(String id, int x, int y, int amount)
	{
		super(id, x, y);
		this.amount = amount;
	}
	
	/**
	 * Parses id, x and y through the parent's parser, then reads the required "amount". A missing
	 * or mistyped field surfaces as a RuntimeException.
	 */
	public static CashMapMarkerModel fromJson(JSONObject theJson)
	{
		try
		{
			DidYouKnowMapMarkerModel base = DidYouKnowMapMarkerModel.fromJson(theJson);
			return new CashMapMarkerModel(base.getId(), base.getX(), base.getY(), theJson.getInt("amount"));
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getVisibleImageName()
	{
		// Known item ids get their own icon; unknown items and non-item markers both fall back to
		// the money icon.
		if (isItem())
		{
			if (id.equals("ITEM_TRAINERS"))
				return "gameicon_trainers.png";
			if (id.equals("ITEM_MAGNIFYING_LENS"))
				return "gameicon_magnifyinglens.png";
			if (id.equals("ITEM_DEERSTALKER"))
				return "gameicon_deerstalkerhat.png";
			if (id.equals("ITEM_TOOLBOX"))
				return "gameicon_toolbox.png";
			if (id.equals("ITEM_TORCH"))
				return "gameicon_torch.png";
			if (id.equals("ITEM_USB"))
				return "gameicon_usbstick.png";
			if (id.equals("ITEM_HEADPHONES"))
				return "gameicon_headphones.png";
			if (id.equals("ITEM_PICTURE_FRAME"))
				return "gameicon_person.png";	
			
			return "mapicon_money.png";
		}
		
		return "mapicon_money.png";
	}
	
	@Override
	public boolean isItem()
	{		
		return id.startsWith("ITEM_");		
	}
	
	@Override
	public void playerPickedUp()
	{
		// The parent call marks the pickup, records the event and plays its own sound before the
		// money sound below.
		super.playerPickedUp();
		GameState.getInstance().addScore(this.amount);
		
		AudioManager2.getInstance().playEffect("Audio/SFX/UI_MONEYPICKUP_01.m4a");				
		
		if(isItem())
		{
			ItemManager.current().useItem(id);	
		}
	}
}
