/*
 * Configures the tube minigame, a timed level with a fixed cost of 2. Its JSON payload copies the
 * numeric tuning values from the game data as strings, resolves the entry and exit station names,
 * and looks up label texts under keys built from the key prefix. Its score comes from the current
 * travel stage's tube time. Completion either applies mission time on exit or adds that score to
 * the mission as a bonus.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.JsonFields;
import com.belrevik.sherlock.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UndergroundLevel extends Minigame
{

  public UndergroundLevel(com.dd.plist.NSDictionary data, String levelId, Context context)
  {
    super(data, levelId, context);
    setCost(2);
  }

  @Override
  public boolean isTimed()
  {
    return true;
  }

  @Override
  protected String getKeyPrefix()
  {
    return "underground_";
  }

  @Override
  public void writeLocalizedFields(Context context, JSONObject jData)
    throws JSONException
  {
    super.writeLocalizedFields(context, jData);
    // Numbers are concatenated with an empty string so the JSON holds text, for example 3 becomes
    // "3".
    jData.put("tileQueueUpdate", JsonFields.getDouble(gameData, "tileQueueUpdate") + "");
    jData.put("numPickupTiles", JsonFields.getInt(gameData, "numPickupTiles") + "");
    jData.put("numOfExits", JsonFields.getInt(gameData, "numOfExits") + "");
    jData.put("numTileTypes", JsonFields.getInt(gameData, "numTileTypes") + "");
    jData.put("startTime", JsonFields.getDouble(gameData, "startTime") + "");
    jData.put("specificentry", JsonFields.getInt(gameData, "specificentry") + "");
    // entryname and exitname in the game data are resource names, resolved here to display text.
    jData.put("entryname", ResourceUtil.getStringByName(context, JsonFields.getString(gameData, "entryname")));
    jData.put("exitname", ResourceUtil.getStringByName(context, JsonFields.getString(gameData, "exitname")));
    jData.put("entrycolour", JsonFields.getColour(gameData, "entrycolour"));
    jData.put("exitcolour", JsonFields.getColour(gameData, "exitcolour"));
    jData.put("colour1", JsonFields.getString(gameData, "entrycolour_string"));
    jData.put("colour2", JsonFields.getString(gameData, "exitcolour_string"));
    // The arrive and depart texts reuse the exit and entry station names rather than fixed label
    // resources.
    jData.put("cocos2d_arriveText", ResourceUtil.getStringByName(context, JsonFields.getString(gameData, "exitname")));
    // Label keys join "cocos2d_", the prefix and a suffix, giving names such as
    // cocos2d_underground_countdownLabelText.
    jData.put("cocos2d_countdownLabelText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "countdownLabelText"));
    jData.put("cocos2d_currentScoreText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "currentScoreText"));
    jData.put("cocos2d_departText", ResourceUtil.getStringByName(context, JsonFields.getString(gameData, "entryname")));
    jData.put("cocos2d_efficiencyBonusText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "efficiencyBonusText"));
    jData.put("cocos2d_efficiencyText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "efficiencyText"));
    jData.put("cocos2d_fastFlowBonusText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "fastFlowBonusText"));
    jData.put("cocos2d_flowLabelText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "flowLabelText"));
    jData.put("cocos2d_levelScoreText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "levelScoreText"));
    jData.put("cocos2d_pipesLabelText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "pipesLabelText"));
    jData.put("cocos2d_startFlowBonusText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "startFlowBonusText"));
    jData.put("cocos2d_totalScoreText", ResourceUtil.getStringByName(context, "cocos2d_" + getKeyPrefix() + "totalScoreText"));
  }

  @Override
  public int getScore(Context context)
  {
    MissionStage stage = GameState.getInstance().getCurrentMission().getCurrentStage();
    if (stage instanceof TravelMissionStage)
    {
      // Tube time times 60, so a tube time of 4 gives 240; outside a travel stage the score is 0.
      return ((TravelMissionStage)stage).getTubeTime() * 60;
    }
    else
    {
      return 0;
    }
  }

  @Override
  protected void onCompleted(Context context)
  {
    // On exit, applyMissionTime is called; otherwise the score is added to the mission as a bonus.
    if (isExit())
    {
      applyMissionTime();
    }
    else
    {
      int elapsed = getScore(context);
      GameState.getInstance().getCurrentMission().addBonus(elapsed);
    }
  }

  @Override
  protected void chargeCost(Context context)
  {
    // The charge of 2 is taken from the global game score when the current stage is a travel
    // stage; at any other stage nothing is deducted.
    if (GameState.getInstance().getCurrentMission().getCurrentStage() instanceof TravelMissionStage)
    {
      GameState.getInstance().addScore(-2);
    }
  }

  @Override
  public int getStageType()
  {
    return 1;
  }
}
