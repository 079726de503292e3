/*
 * Holds the data and per-play state shared by every minigame level: text resource names and ids
 * read from a plist dictionary, the accumulated progress, the outcome string and the star rating.
 * The static factory picks the concrete subclass from gameId. During play, addScore accumulates
 * progress, getScore caps it at the subclass's maximum, and finishIfComplete refreshes the
 * attached game's timer once that maximum is reached. One of the mark methods sets the outcome
 * that isFinished and isExit read.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.belrevik.sherlock.android.games.TimedGameFragment;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.JsonFields;
import com.belrevik.sherlock.util.ResourceUtil;

public abstract class Level
{
  protected String difficulty;
  /**
   * title, testTitle and description hold resource names, not display text; their getters resolve
   * them through ResourceUtil each time they are called.
   */
  protected String title;
  protected String testTitle;
  protected String description;
  protected String success;
  protected String levelId;
  protected String imageFilename;
  protected String outcome;
  private GameMissionStage reward;
  private boolean completed;
  /**
   * Raw accumulated score, which may exceed the max score because getScore caps it.
   */
  private int progress = 0;
  protected int gameId;
  private int stars;
  private TimedGameFragment game;

  public Level(com.dd.plist.NSDictionary data, String levelId)
  {
    this.levelId = levelId;
    gameId = JsonFields.getInt(data, "gameId");
    title = JsonFields.getString(data, "title");
    testTitle = JsonFields.getString(data, "title_test");
    description = JsonFields.getString(data, "description");
    success = JsonFields.getString(data, "success");
    difficulty = JsonFields.getString(data, "difficulty");
    imageFilename = JsonFields.getString(data, "imageFilename");
  }

  public static Level create(com.dd.plist.NSDictionary value, String levelId, Context context)
  {
    Level level = null;
    int gameId = JsonFields.getInt(value, "gameId");
    // Ids 1 to 6 map to the six level types; any other id leaves level null, so callers get null
    // for an unknown game.
    switch (gameId)
    {
      case 1:
        level = new UndergroundLevel(value, levelId, context);
        break;
      case 2:
        level = new TrafficJamLevel(value, levelId, context);
        break;
      case 3:
        level = new Mastermind(value, levelId, context);
        break;
      case 4:
        level = new AudioUnscrambler(value, levelId, context);
        break;
      case 5:
        level = new ImageDecoderLevel(value, levelId, context);
        break;
      case 6:
        level = new FinderScene(value, levelId, context);
        break;
    }
    return level;
  }

  public String getOutcome()
  {
    return outcome;
  }

  public boolean isCompleted()
  {
    return completed;
  }

  public void markWon()
  {
    outcome = "win";
  }

  public void markExited()
  {
    outcome = "exit";
  }

  public void markLost()
  {
    outcome = "lose";
  }

  public boolean isFinished()
  {
    // A null outcome, or any string other than the three the mark methods set, counts as not
    // finished.
    return outcome != null
        && (outcome.equals("lose") || outcome.equals("exit") || outcome
        .equals("win"));
  }

  public GameMissionStage getReward()
  {
    return reward;
  }

  public boolean isTimed()
  {
    return false;
  }

  public void setGame(TimedGameFragment game)
  {
    this.game = game;
  }

  public void setStage(GameMissionStage reward)
  {
    this.reward = reward;
  }

  public abstract boolean isUnlocked(Context context);

  /**
   * Begins a play of this level. A replay counts as completed, so its end leads back to the
   * games list.
   */
  public void start(boolean replay)
  {
    setCompleted(replay);
  }

  public void onStart()
  {

  }

  public void onEnter(Context context)
  {

  }

  public abstract int getMaxScore(Context context);

  public void setCompleted(boolean completed)
  {
    this.completed = completed;
  }

  public int getScore(Context context)
  {
    // For example, progress 130 against a max score of 100 reports 100.
    return Math.min(progress, getMaxScore(context));
  }

  public void addScore(int progress)
  {
    this.progress += progress;
  }

  public void recordRank(int rank)
  {
    // Stores the value ItemManager returns for this level and rank, rather than the rank itself.
    stars = ItemManager.current().applyToolBonus(this, rank);
  }

  public String getTitle(Context context)
  {
    return ResourceUtil.getStringByName(context, title);
  }

  public String getDescription(Context context)
  {
    return ResourceUtil.getStringByName(context, description);
  }

  public String getTestTitle(Context context)
  {
    return ResourceUtil.getStringByName(context, testTitle);
  }

  public boolean isComplete(Context context)
  {
    return getScore(context) >= getMaxScore(context);
  }

  public void finishIfComplete(Context context)
  {
    // game must have been set through setGame before this runs with a score at the maximum.
    if (isComplete(context))
    {
      game.refreshTimer();
    }
  }

  public String getScoreText(Context context)
  {
    return AppUtil.formatDuration(getScore(context));
  }

  protected float getProgressFraction(Context context)
  {
    // Fraction still to go: a max of 100 and a score of 25 give 0.75, and a max of zero with a
    // zero score gives NaN under float division.
    return ((float)(getMaxScore(context) - getScore(context)))
      / (float)getMaxScore(context);
  }

  public String getPlaceholderPath()
  {
    return "Placeholders/" + imageFilename;
  }

  public abstract int getStageType();

  protected boolean isExit()
  {
    // Relies on a mark method having set outcome first.
    return outcome.equals("exit");
  }

  public String getLevelId()
  {
    return levelId;
  }

  public void resetScore()
  {
    // Clears only progress; outcome, completed and stars keep their values.
    progress = 0;
  }

  public int getGameId()
  {
    return gameId;
  }

  public String getSuccess()
  {
    return success;
  }

  public int getStars()
  {
    return stars;
  }

}
