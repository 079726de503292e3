/*
 * Marker for one point of a map-location mission stage, built from a property-list dictionary
 * rather than JSON. CreateList turns the stage's array into markers. Each marker keeps its stage,
 * an optional clue id and the icon name from "map_icon". The constructor does not set the id, so
 * it stays null.
 */
package com.belrevik.sherlock.model.map;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.util.JsonFields;

import java.util.ArrayList;

public class MissionPointMapMarkerModel extends MapMarkerModel {

	private MissionStage missionStage;
	private String clueId, messageId, visibleImageId;
	
	private final static String kClueId = "clue_id", kVisibleImageId = "map_icon", kMessageId = "message_id";
	
	public MissionPointMapMarkerModel(NSDictionary theData, MissionStage theMissionStage)
	{
		missionStage = theMissionStage;
		
		// Stored coordinates are the data's values times 16, so a location_x of 10 becomes 160.
		setLocation((int)(JsonFields.getInt(theData, kLocationX) * 8.0f * 2), (int)(JsonFields.getInt(theData, kLocationY) * 8.0f * 2));
		
		messageId = JsonFields.getString(theData, kMessageId);
		
		// Message markers are not supported
		if(messageId != null) {
			throw new RuntimeException("HIHIHI");
		}
		
		clueId = JsonFields.getString(theData, kClueId);
		visibleImageId = JsonFields.getString(theData, kVisibleImageId);
	}
	
	public static ArrayList<MissionPointMapMarkerModel> CreateList(NSArray theArray, MissionStage theStage) {
		
		ArrayList<MissionPointMapMarkerModel> theList = new ArrayList<MissionPointMapMarkerModel>();
		
		// Entries that are not dictionaries are skipped, so the result may be shorter than the
		// array.
		for(int i=0; i != theArray.count(); i++) {
			if(theArray.objectAtIndex(i).getClass().equals(NSDictionary.class)) {
				theList.add(new MissionPointMapMarkerModel((NSDictionary)theArray.objectAtIndex(i), theStage));
			}
		}
		
		return theList;
	}

	public String getClueId()
	{
		return clueId;
	}
	
	@Override
	public String getVisibleImageName()
	{
		return visibleImageId;
	}
	
	public boolean hasClue()
	{
		// A missing "clue_id" leaves clueId null, which means no clue; MapLocationMissionStage
		// uses this check to list its sub-stages.
		return clueId != null;
	}
	
	@Override
	public boolean isSpecial()
	{
		return true;
	}
	
	@Override
	public void playerPickedUp()
	{
		// We call here to make sure the GameState knows about the event.
		super.playerPickedUp();

		AudioManager2.getInstance().playEffect("Audio/SFX/UI_ACHIEVEMENT_02.m4a");		
	}	
}
