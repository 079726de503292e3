/*
 * MissionStage is the abstract base for one step of a Mission, holding the fields shared by every
 * stage type read from its property-list dictionary. createStages turns a mission's stage array
 * into typed subclasses through the stage_class name table in stageClassMap. The stage keeps a
 * back-reference to its mission so it can find its own position in that mission's list.
 */
package com.belrevik.sherlock.model.clue;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;
import com.belrevik.sherlock.model.mission.stages.MapLocationMissionStage;
import com.belrevik.sherlock.model.mission.stages.MessageMissionStage;
import com.belrevik.sherlock.model.mission.stages.MindPalaceMissionStage;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.JsonFields;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MissionStage {
    private ArrayList<String> mindPalaceWords;
    private Mission mission;
    private String stageId, description;
    private boolean promptBeforeAdvancing;
    private float posX, posY;
    private ArrayList<String> skipLanguages;

    /**
     * mindPalaceWords and skipLanguages come from getStringList, and getWords and skipsLanguage
     * use them directly. posX and posY are narrowed from double to float.
     */
    public MissionStage(Mission caseObject, NSDictionary stageObject){
        this.mission = caseObject;

        stageId = JsonFields.getString(stageObject, "stage_id");
        description = JsonFields.getString(stageObject, "description");
        mindPalaceWords = JsonFields.getStringList(stageObject, "mind_palace_words");
        promptBeforeAdvancing = JsonFields.getBoolean(stageObject, "prompt_before_advancing");
        skipLanguages = JsonFields.getStringList(stageObject, "skipLanguages");
        posX = (float) JsonFields.getDouble(stageObject, "x");
        posY = (float) JsonFields.getDouble(stageObject, "y");

    }

    /**
     * An unknown or missing stage_class returns null rather than throwing.
     */
    public static MissionStage createStage(Mission caseObject, NSDictionary stageObject){
        String stageClass = JsonFields.getString(stageObject, "stage_class");
        HashMap<String, Class<?>> classMap = stageClassMap();
        if(classMap.containsKey(stageClass)){
            Class<?> stageType = classMap.get(stageClass);
            if(stageType == MessageMissionStage.class){
                return new MessageMissionStage(caseObject, stageObject);
            } else if(stageType == GameMissionStage.class){
                return new GameMissionStage(caseObject, stageObject);
            } else if(stageType == MapLocationMissionStage.class){
                return new MapLocationMissionStage(caseObject, stageObject);
            } else if(stageType == MindPalaceMissionStage.class){
                return new MindPalaceMissionStage(caseObject, stageObject);
            } else if(stageType == TravelMissionStage.class){
                return new TravelMissionStage(caseObject, stageObject);
            }
        }
        return null;
    }

    /**
     * Non-dictionary elements and null results from createStage are dropped, so list positions can
     * differ from positions in the source array.
     */
    public static ArrayList<MissionStage> createStages(Mission caseObject, NSArray stagesArray){
        ArrayList<MissionStage> stages = new ArrayList<MissionStage>();
        for(int i = 0; i != stagesArray.count(); i++){
            NSObject curElt = stagesArray.objectAtIndex(i);
            if(curElt.getClass().equals(NSDictionary.class)) {
                MissionStage stage = MissionStage.createStage(caseObject, (NSDictionary) stagesArray.objectAtIndex(i));
                if (stage != null) {
                    stages.add(stage);
                }
            }
        }
        return stages;
    }

    public ArrayList<String> getWords(){
        return mindPalaceWords;
    }

    /**
     * A new map is built on each call, and its keys are the exact stage_class strings used in the
     * data.
     */
    public static HashMap<String, Class<?>> stageClassMap(){
        HashMap<String, Class<?>> classMap = new HashMap<String, Class<?>>();
        classMap.put("TPFMessageMissionStage", MessageMissionStage.class);
        classMap.put("TPFCocosGameMissionStage", GameMissionStage.class);
        classMap.put("TPFMapLocationMissionStage", MapLocationMissionStage.class);
        classMap.put("TPFMindPalaceMissionStage", MindPalaceMissionStage.class);
        classMap.put("TPFTravelMissionStage", TravelMissionStage.class);
        return classMap;
    }

    public abstract String getStageType();

    public boolean skipsLanguage(String language){
        return skipLanguages.contains(language);
    }

    public abstract boolean isCompletable();

    public boolean hasSubStages(){
        return false;
    }

    public ArrayList<String> getSubStages() {
        return new ArrayList<>();
    }

    /**
     * This is a linear search of the mission's list, which gives -1 if this stage is not in it.
     */
    public int getIndex(){
        return mission.getStages().indexOf(this);
    }

    public float getPosX(){
        return posX;
    }

    public float getPosY(){
        return posY;
    }

    public Mission getMission(){
        return mission;
    }

    /**
     * Only x is tested, so a stage placed at x = 0 reports no position even if y is set.
     */
    public boolean hasPosition(){
        return posX != 0;
    }

}
