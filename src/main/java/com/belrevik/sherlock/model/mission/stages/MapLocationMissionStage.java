/*
 * Mission stage made of map points: it builds one marker per dictionary in "marker_data" and
 * reports those markers' clue ids as its sub-stages. MarkerManager shows these markers while this
 * is the current stage.
 */
package com.belrevik.sherlock.model.mission.stages;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.map.MissionPointMapMarkerModel;
import com.belrevik.sherlock.util.FieldType;
import com.belrevik.sherlock.util.JsonFields;

import java.util.ArrayList;

public class MapLocationMissionStage extends MissionStage {
	
	private ArrayList<MissionPointMapMarkerModel> markers;

	/**
	 * Without an array under "marker_data", markers stays null.
	 */
	public MapLocationMissionStage(Mission theMission, NSDictionary theData) {
		super(theMission, theData);
		
		// Construct a marker model for each point in this stage
		if(JsonFields.hasFieldOfType(theData, "marker_data", FieldType.ARRAY)) {
			markers = MissionPointMapMarkerModel.CreateList((NSArray)theData.get("marker_data"), this);
		}		
	}
	
	@Override
	public String getStageType() {
		return "TPFMapLocationMissionStage";
	}

	@Override
	public boolean hasSubStages() {		
		// True as soon as any marker carries a clue; no list or an empty one gives false.
		if (markers == null) {
			return false;
		}
		for(MissionPointMapMarkerModel marker: markers) {
			if(marker.hasClue()) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public ArrayList<String> getSubStages() {
		ArrayList<String> subStages = new ArrayList<String>();
		
		// Clue ids come out in marker order; markers without a clue add nothing.
		for(MissionPointMapMarkerModel marker: markers) {
			if(marker.hasClue()) {
				subStages.add(marker.getClueId());
			}
		}
		
		return subStages;
	}

	@Override
	public boolean isCompletable() {
		return true;
	}
	
	/**
	 * Returns the stored list itself, not a copy; MarkerManager copies its entries into its own
	 * list.
	 */
	public ArrayList<MissionPointMapMarkerModel> getMarkers() {
		return markers;
	}
}
