/*
 * Mission models one case loaded from the "missions" resource. It holds an ordered stage list, a
 * clue map and the solution words. A single stageIndex records progress: setStageIndex,
 * advanceStage, nextStageFor and goToStage move it, and reaching stages.size() marks the mission
 * finished. collectedWords holds the mind-palace words earned from the stages before the current
 * one, and it is rebuilt or extended as the index moves. Points, best time and bonus count are
 * tracked beside progress, and analytics events are sent unless the store type is TENCENT.
 */
package com.belrevik.sherlock.model.clue;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.mission.stages.MindPalaceMissionStage;
import com.belrevik.sherlock.util.FieldType;
import com.belrevik.sherlock.util.JsonFields;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.secure.SecureResources;

import java.util.ArrayList;
import java.util.HashMap;

public class Mission{
    private final int missionIndex;
    private String missionId, contentId, thumbnail, title, description, completionMessage, facebookMessage, twitterMessage;
    private String caseReveal;
    private int reward, stageIndex;
    private int points, maxPoints;
    private double bestTime, parTimeSeconds;
    private ArrayList<String> mindPalaceWords;
    /**
     * The initializer applies only to finished, so skippable, initiallyLocked and active start at
     * the Java default of false.
     */
    private boolean skippable, initiallyLocked, active, finished = false;
    private boolean started = false;
    private HashMap<String, Clue> clues;
    private ArrayList<MissionStage> stages;
    private ArrayList<String> collectedWords = new ArrayList<>();
    private int bonusCount;
    private String background;

    /**
     * stages and clues stay null when their arrays are missing, so later stage or clue calls
     * depend on the source providing them.
     */
    public Mission(int caseIndex, NSDictionary caseObj) {
        missionIndex = caseIndex;

        missionId = JsonFields.getString(caseObj, "mission_id");
        contentId = JsonFields.getString(caseObj, "content_id");
        parTimeSeconds = JsonFields.getDouble(caseObj, "par_time_seconds");

        reward = JsonFields.getInt(caseObj, "reward");
        title = JsonFields.getString(caseObj, "title");
        description = JsonFields.getString(caseObj, "description");
        thumbnail = JsonFields.getString(caseObj, "mission_thumbnail");
        completionMessage = JsonFields.getString(caseObj, "completion_message");
        facebookMessage = JsonFields.getString(caseObj, "facebook_message");
        twitterMessage = JsonFields.getString(caseObj, "twitter_message");
        initiallyLocked = JsonFields.getBoolean(caseObj, "initially_locked");
        if(JsonFields.hasFieldOfType(caseObj, "mission_stages", FieldType.ARRAY)) {
            stages = MissionStage.createStages(this, (NSArray) caseObj.get("mission_stages"));
        }

        if(JsonFields.hasFieldOfType(caseObj, "case_clues", FieldType.ARRAY))
            clues = Clue.parseClues((NSArray) caseObj.get("case_clues"));


        mindPalaceWords = JsonFields.getStringList(caseObj, "mind_palace");
        background = JsonFields.getString(caseObj, "background");
        caseReveal = JsonFields.getString(caseObj, "case_reveal");
    }

    /**
     * i counts every raw element, including skipped non-dictionary ones, so missionIndex matches
     * the position in the resource array and may leave gaps. Any parse or cast failure is rethrown
     * unchecked.
     */
    public static ArrayList<Mission> loadMissions(Context context) {
        ArrayList<Mission> missions = new ArrayList<>();
        try {
            NSArray inArr = (NSArray) SecureResources.parseResource(context, "missions");

            for (int i = 0; i != inArr.count(); i++) {
                NSObject inElt = inArr.objectAtIndex(i).getClass().equals(NSDictionary.class) ?
                        inArr.objectAtIndex(i) : null;
                if(inElt == null)
                    continue;
                missions.add(new Mission(i, (NSDictionary)inElt));
            }

        } catch (Exception c) {
            throw new RuntimeException(c);
        }
        return missions;
    }

    public String getId() {
        return missionId;
    }

    public double getParTimeSeconds() {
        return parTimeSeconds;
    }

    public boolean isPlayable(){
        return skippable;
    }

    public Clue getClue(String extraArg) {
        return clues.get(extraArg);
    }

    /**
     * A bestTime of 0 means no time has been recorded yet, so the first call always stores its
     * time. After that, only a faster time replaces it.
     */
    public void recordBestTime(double time){
        if(bestTime == 0 || time < bestTime){
            bestTime = time;
        }
    }

    /**
     * maxPoints keeps the peak. For example, points 10 plus 5 gives 15 and raises maxPoints to 15,
     * while a later negative amount lowers points but leaves the peak.
     */
    public void addPoints(int pointsLost){
        points += pointsLost;
        if(points > maxPoints){
            maxPoints = points;
        }
    }

    /**
     * A stage not in this mission gives indexOf -1, and setStageIndex then collects no words.
     */
    public void goToStage(MissionStage dest){
        setStageIndex(stages.indexOf(dest));
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getReward(){
        return reward;
    }

    /**
     * The search starts at stageIndex and finds the first stage that this language does not skip.
     * If that stage is not a mind-palace stage, the loop continues; if it is, it jumps to the next
     * stage after it that is not skipped, stores that index and returns it. Null is returned when
     * nothing follows the mind-palace stage or no mind-palace stage is found.
     */
    public MissionStage nextStageFor(String language){
        for(int i = stageIndex; i != stages.size(); i++){
            MissionStage stage = stages.get(i);
            if(stage.skipsLanguage(language)){
                continue;
            }
            if(!(stage instanceof MindPalaceMissionStage)){
                continue;
            }
            int offset = 1;
            while(i + offset < stages.size()){
                // check the next stage to see if it skips. If not, go there!
                if(!stages.get(i + offset).skipsLanguage(language)){
                    stageIndex = i + offset;
                    return stages.get(i + offset);
                }
                offset++;
            }
            return null;
        }

        return null;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * The words are rebuilt from scratch, so jumping backwards drops words from later stages. For
     * example, index 2 collects the words of stages 0 and 1, and an index past the end stops at
     * the list size. finished is only ever set here, never cleared.
     */
    public void setStageIndex(int index){
        this.stageIndex = index;
        collectedWords.clear();
        // collect words earned before this stage
        for (int i = 0; i != index && i != stages.size(); i++) {
            ArrayList<String> addWords = stages.get(i).getWords();
            collectedWords.addAll(addWords);
        }

        if(isAtEnd()){
            finished = true;
        }
    }

    /**
     * The current stage's words are added before moving on. The loop then steps forward over any
     * stages that skip languageId, and running past the last stage marks the mission finished and
     * returns null.
     */
    public MissionStage advanceStage(String languageId){
        MissionStage advanceFrom = getCurrentStage();

        if(advanceFrom != null) {
            collectedWords.addAll(advanceFrom.getWords());
            if(!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
                AnalyticsEvents.logStageComplete(advanceFrom);
            }

            do {
                stageIndex++;
                if(stageIndex >= stages.size()){
                    if(!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
                        AnalyticsEvents.logCaseComplete(this);
                    }
                    finished = true;

                    return null;
                }
            } while (stages.get(stageIndex).skipsLanguage(languageId));

            return stages.get(stageIndex);
        }

        return null;
    }

    public String getTitle(){
        return title;
    }

    public void setBonusCount(int bonusCount){
        this.bonusCount = bonusCount;
    }

    /**
     * The search walks backwards from the current index, inclusive, to the nearest completable
     * stage that this language does not skip. It returns null if the index is at or past the end
     * or no such stage exists.
     */
    public MissionStage findPreviousStage(String language){
        if(stageIndex < stages.size()) {
            for (int i = stageIndex; i >= 0; i--) {
                MissionStage toCheck = stages.get(i);
                if(toCheck.isCompletable() && !toCheck.skipsLanguage(language)) {
                    return toCheck;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setPoints(int points){
        this.points = points;
    }

    public String getCompletionMessage(){
        return completionMessage;
    }

    public void setMaxPoints(int points){
        maxPoints = points;
    }

    public ArrayList<MissionStage> getStages(){
        return stages;
    }

    public void addBonus(int i){
        bonusCount += i;
    }


    @Override
    public String toString() {
        String s = "";
        for(String word : mindPalaceWords) {
            s += word + ", ";
        }
        return s;
    }


    public ArrayList<String> getSolutionWords() {
        return mindPalaceWords;
    }

    public String getCaseReveal() {
        return caseReveal;
    }

    public int getPoints() {
        return points;
    }
    public int getMaxPoints() {
        return maxPoints;
    }

    public double getBestTime() {
        return bestTime;
    }

    public ArrayList<String> getWordChoices() {
        return collectedWords;
    }

    public int getStageIndex(){
        return stageIndex;
    }

    /**
     * maxPoints, bestTime and stageIndex are not reset here. The stage change goes through
     * GameState with the first stage, which requires a non-empty stage list.
     */
    public void restart(){

        setBonusCount(0);
        setPoints(0);
        GameState.getInstance().setCurrentStage(getStages().get(0));

        if(!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
            AnalyticsEvents.logCaseReplay(GameState.getInstance().getCurrentIndex());
        }
    }

    /**
     * The index is clamped into range, so -1 gives the first stage and stages.size() gives the
     * last. An empty list throws.
     */
    public MissionStage getCurrentStage(){
        return stageIndex < 0 ? stages.get(0) : stageIndex >= stages.size() ? stages.get(stages.size() - 1) : stages.get(stageIndex);
    }

    public int getBonusCount() {
        return bonusCount;
    }

    /**
     * Only stages before stageIndex count, and each one adds its sub-stage count. The base
     * MissionStage reports none.
     */
    public int countWordsSoFar() {
        int wordCount = 0;

        for(int i = 0; i != stageIndex && i != stages.size(); i++){
            MissionStage s = stages.get(i);
            if(s.hasSubStages()){
                wordCount += s.getSubStages().size();
            }
        }
        return wordCount;
    }

    public int getMissionIndex(){
        return missionIndex;
    }

    public void markStarted() {
        started = true;
    }
    /**
     * Integer division rounds down, so index 3 of 8 stages gives 300 / 8 = 37, shown as "37%".
     */
    public String getProgressText(){

        int progressPercent = stageIndex * 100 / stages.size();

        return progressPercent < 100 ? progressPercent + "%" : "100%";
    }

    public boolean isFinished(){
        return finished;
    }

    public boolean isAtEnd(){
        return stageIndex == stages.size();
    }
}
