/*
 * Configures the taxi traffic minigame, a timed level whose time limit, cost and score come from
 * the journey length and the current travel stage. Its JSON payload adds the current mission id
 * and stage index, plus the journey length, to the base fields.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.JsonFields;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficJamLevel extends Minigame
{
  private double journeyLength;

  public TrafficJamLevel(com.dd.plist.NSDictionary data, String levelId, Context context)
  {
    super(data, levelId, context);
    journeyLength = JsonFields.getDouble(gameData, "journeyLength");
  }

  @Override
  public boolean isTimed()
  {
    return true;
  }

  @Override
  protected String getKeyPrefix()
  {
    return "trafficjam_";
  }

  @Override
  public void writeLocalizedFields(Context context, JSONObject jData)
      throws JSONException
  {
    super.writeLocalizedFields(context, jData);
    jData.put(
        "stageId",
        GameState.getInstance().getCurrentMission().getId() + ", "
            + GameState.getInstance().getCurrentStage().getIndex());
    jData.put("journeyLength", String.valueOf(journeyLength));
  }

  public double getTimeLimit()
  {
    // Ten units per unit of journey length: a journey of 12.5 gives 125, and a half limit of 62.5.
    return journeyLength * 10;
  }

  @Override
  public int getScore(Context context)
  {
    MissionStage stage = GameState.getInstance().getCurrentMission().getCurrentStage();
    if (stage instanceof TravelMissionStage)
    {
      // Score is the stage's taxi time times 60, so 3 gives 180; progress added through addScore
      // is ignored here.
      return ((TravelMissionStage)stage).getTaxiTime() * 60;
    }
    else
    {
      return 0;
    }
  }

  public double getHalfTimeLimit()
  {
    return getTimeLimit() / 2;
  }

  @Override
  public int getCost(Context context)
  {
    if(isUnlocked(context)) return super.getCost(context);
    // Locked levels cost the time limit truncated to an int, so 123.4 costs 123.
    return (int)getTimeLimit();
  }

  @Override
  protected void onCompleted(Context context)
  {
    if (isExit())
    {
      applyMissionTime();
    }
    else
    {
      // A non-exit ending adds this score to the current mission as a bonus.
      int elapsed = getScore(context);
      GameState.getInstance().getCurrentMission().addBonus(elapsed);
    }
  }

  @Override
  public int getStageType()
  {
    return 2;
  }
}
