/*
 * Holds the fixed trivia and cash markers, loaded once from two JSON assets, and adds mission
 * markers from the current stage whenever the full set is asked for.
 */
package com.belrevik.sherlock.model.map;

import android.content.Context;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.mission.stages.MapLocationMissionStage;

import java.util.ArrayList;

public class MarkerManager
{
	// Models
	ArrayList<MapMarkerModel> markers = new ArrayList<MapMarkerModel>(200);
	
	public MarkerManager(Context context)
	{				
		// Trivia markers come first, then cash markers; that order carries into every list
		// returned.
		markers.addAll(JsonMapMarkerModel.loadAll(context, "Maps/map_didyouknow_items.json", DidYouKnowMapMarkerModel.class));
		markers.addAll(JsonMapMarkerModel.loadAll(context, "Maps/map_cash_items.json", CashMapMarkerModel.class));
	}
	
	public ArrayList<MapMarkerModel> getMarkers()
	{
		// A fresh list on each call, so callers may add or remove entries without touching the
		// stored markers; the marker objects themselves are shared.
		ArrayList<MapMarkerModel> list = new ArrayList<MapMarkerModel>(markers);
		list.addAll(getSpecialMarkers());
		return list;
	}
	
	public ArrayList<MapMarkerModel> getNormalMarkersOnly()
	{
		return new ArrayList<MapMarkerModel>(markers);
	}

	public int getNumberOfTriviaItemsCollected()
	{
		int n = 0;
		
		// The second test is needed because CashMapMarkerModel extends DidYouKnowMapMarkerModel,
		// so instanceof alone would count cash pickups too.
		for (int i = 0; i < markers.size(); ++i)
		{
			// Count only did-you-know items, not cash items
			if (markers.get(i) instanceof DidYouKnowMapMarkerModel && !(markers.get(i) instanceof CashMapMarkerModel))
			{
				if (markers.get(i).isPickedUp())
				{
					++n;
				}
			}
		}
		
		return n;
	}

	public ArrayList<MapMarkerModel> getSpecialMarkers()
	{
		ArrayList<MapMarkerModel> list = new ArrayList<MapMarkerModel>();
		if (GameState.getInstance() != null)
		{
			MissionStage stage = GameState.getInstance().getCurrentStage();
			if (stage != null)
			{
				// The class must match exactly, so a subclass of MapLocationMissionStage
				// contributes no markers; a mission at its end contributes none either.
				if (stage.getClass() == MapLocationMissionStage.class)
				{
					if (!stage.getMission().isAtEnd())
					{
						list.addAll(((MapLocationMissionStage) stage).getMarkers());
					}
				}
			}
		}
		return list;
	}
}
