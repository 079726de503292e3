/*
 * Mission stage with no data of its own beyond the base stage; it reports its type and that it can
 * be completed.
 */
package com.belrevik.sherlock.model.mission.stages;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;

public class MindPalaceMissionStage extends MissionStage {
	
	public MindPalaceMissionStage(Mission theMission, NSDictionary theData) {
		super(theMission, theData);
	}
	
	@Override
	public String getStageType() {
		return "TPFMindPalaceMissionStage";
	}
	
	@Override
	public boolean isCompletable() {
		return true;
	}
}
