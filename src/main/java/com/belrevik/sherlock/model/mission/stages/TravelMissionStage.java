/*
 * Mission stage holding the travel options read from its data: walk, tube and taxi times, a tube
 * cost and two ids. It cannot be completed by itself; callers read the options through the
 * getters.
 */
package com.belrevik.sherlock.model.mission.stages;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.util.JsonFields;

public class TravelMissionStage extends MissionStage {
	
	private int walkTime, tubeTime, taxiTime, tubeCost;
	private String taxiId, tubeId;
	
	@Override
	public String getStageType() {
		return "TPFTravelMissionStage";
	}
	
	public TravelMissionStage(Mission theMission, NSDictionary theData) {
		super(theMission, theData);
		
		// Save to simple values
		walkTime = JsonFields.getInt(theData, "walk_time");
		tubeTime = JsonFields.getInt(theData, "tube_time");
		taxiTime = JsonFields.getInt(theData, "taxi_time");
		tubeCost = JsonFields.getInt(theData, "tube_cost");
		taxiId = JsonFields.getString(theData, "taxi_id");
		tubeId = JsonFields.getString(theData, "tube_id");
	}

	@Override
	public boolean isCompletable() {
		return false;
	}
	
	public int getWalkTime() {	
		// The walk time goes through ItemManager's trainer discount on every read, so the value
		// returned can differ from the stored one, which never changes.
		return ItemManager.current().applyTrainerDiscount(walkTime);
	}

	public int getTubeTime() {
		return tubeTime;
	}

	public int getTaxiTime() {
		return taxiTime;
	}

	public int getTubeCost() {
		return tubeCost;
	}

	public String getTaxiId() {
		return taxiId;
	}
	
	public String getTubeId() {
		return tubeId;
	}

}
