/*
 * Mission stage that points at a game chosen by language and may carry one clue as its only
 * sub-stage. Its constructor links the game for the current language back to this stage, so
 * GameState must already exist when stages are built.
 */
package com.belrevik.sherlock.model.mission.stages;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.util.JsonFields;

import java.util.ArrayList;
import java.util.HashMap;

public class GameMissionStage extends MissionStage {

	private String clueId;
	private HashMap<String, String> gameIds;

	public GameMissionStage(Mission theMission, NSDictionary theData) {
		super(theMission, theData);

		gameIds = JsonFields.getStringMap(theData, "game_ids");		
		clueId = JsonFields.getString(theData, "clue_id");
		
		// Link this stage to the game for the current language.
		GameState.getInstance().getGame(getGameId(GameState.getInstance().getLanguage())).setStage(this);
	}
	
	@Override
	public String getStageType() {
		return "TPFCocosGameMissionStage";
	}
	
	public String getGameId(String theLanguage) {		
		// Falls back to the "default" entry when the language has no key, and returns null if
		// neither exists.
		return gameIds.containsKey(theLanguage) ? gameIds.get(theLanguage) : gameIds.get("default");
	}

	@Override
	public boolean hasSubStages() {
		// An empty clue id counts as none, so getSubStages then returns an empty list.
		return (clueId != null && !clueId.isEmpty());
	}

	@Override
	public ArrayList<String> getSubStages() {
		ArrayList<String> subStages = new ArrayList<String>();
		
		if(hasSubStages()) {
			subStages.add(clueId);
		}
		
		return subStages;
	}

	@Override
	public boolean isCompletable() {
		return false;
	}
	
	public String getClueId() {
		return clueId;
	}
}
