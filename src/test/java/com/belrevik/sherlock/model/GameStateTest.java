/*
 * Robolectric tests of the GameState model with no activity. A fresh instance is built from the
 * app's resources with GameState.initialize, and restart repeats this over the same preferences to
 * check what survives. The tests cover the content loaded, walking a case stage by stage, saving
 * progress and score, when a case is playable, and that a settings flag leaves the save alone.
 */
package com.belrevik.sherlock.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.messages.MessageManager;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;
import com.belrevik.sherlock.model.mission.stages.MapLocationMissionStage;
import com.belrevik.sherlock.model.mission.stages.MessageMissionStage;
import com.belrevik.sherlock.model.mission.stages.MindPalaceMissionStage;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {
    /**
     * The Robolectric application, whose preferences persist across restart calls within one test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Amounts passed to onProgress by the current initialize, cleared by each restart.
     */
    private final ArrayList<Integer> progress = new ArrayList<>();
    private boolean started;

    @Before
    public void freshState() throws Exception {
        restart();
    }

    /** A new GameState over the same preferences, as on the next start of the app. */
    private GameState restart() throws Exception {
        Field instance = GameState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SaveManager.store = null;
        progress.clear();
        GameState.initialize(context, new GameStateListener() {
            @Override
            public void onStarted() {
                started = true;
            }

            @Override
            public void onProgress(int amount, int total) {
                assertEquals(8, total);
                progress.add(amount);
            }
        });
        return GameState.getInstance();
    }

    @Test
    public void initializeDecryptsAndLoadsEveryResource() {
        GameState state = GameState.getInstance();
        // Nine reports, 0 through 8, against a total of 8: progress is reported once before the
        // first resource and once after each of the eight.
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8]", progress.toString());
        assertTrue(started);
        assertEquals(10, state.getMissions().size());
        assertEquals(13, state.getGamesSorted().length);
        assertEquals(8, state.getInventory().getItems().size());
        assertEquals(6, state.getMarkerManager().getNormalMarkersOnly().size());
        assertEquals("video", state.getContent("sherlock_intro").getContentType());
        assertNotNull(state.getKnowledge("dyk_thames"));
        assertEquals("instructions", MessageManager.getInstance().getMessage("welcome").getType());
        // The first case's opening seven stages, in order, are two messages, a map location,
        // travel, a game, the mind palace and a message.
        Class<?>[] kinds = {MessageMissionStage.class, MessageMissionStage.class, MapLocationMissionStage.class,
                TravelMissionStage.class, GameMissionStage.class, MindPalaceMissionStage.class, MessageMissionStage.class};
        ArrayList<MissionStage> stages = state.getMissions().get(0).getStages();
        for (int i = 0; i < kinds.length; i++) {
            assertSame(kinds[i], stages.get(i).getClass());
        }
        assertEquals(20, state.getScore());
    }

    @Test
    public void aCaseIsWalkedStageByStageAndItsProgressSurvivesARestart() throws Exception {
        GameState state = GameState.getInstance();
        Mission first = state.getCurrentMission();
        assertEquals(0, first.getMissionIndex());
        int steps = 0;
        // selectStage returns true while it moves to another stage; six moves take case 1 to its
        // end.
        while (state.selectStage("en")) {
            steps++;
        }
        assertEquals(6, steps);
        assertTrue(first.isFinished());
        state.addScore(50);
        state.nextMission();
        state.save();

        state = restart();
        assertEquals(1, state.getCurrentIndex());
        assertEquals(1, state.getFurthestIndex());
        assertTrue(state.getMissions().get(0).isAtEnd());
        // The starting 20 plus the 50 added before saving gives 70 after the restart.
        assertEquals(70, state.getScore());
    }

    @Test
    public void aFinderSceneNotYetPlayedIsLocked() {
        assertFalse(GameState.getInstance().getGame("FINDER_CASE_2_CHECK").isUnlocked(context));
    }

    @Test
    public void aCaseIsPlayableOnlyOnceCompletedOrBought() throws Exception {
        GameState state = GameState.getInstance();
        assertFalse(state.getMissions().get(2).isPlayable());
        state.completeMission(2);
        state.reset();
        // Case 3 completes before reset, and the completion is still seen after a restart, which
        // makes the case playable.
        assertTrue(restart().getMissions().get(2).isPlayable());
    }

    @Test
    public void turningFinderHintsOffKeepsTheSave() throws Exception {
        GameState state = GameState.getInstance();
        state.addScore(30);
        AppPrefs.setFlag(context, Setting.FINDER_HINTS_ENABLED, false);
        // 20 plus 30 is 50 after the restart, so writing the hints flag into the same preferences
        // leaves the saved score in place.
        assertEquals(50, restart().getScore());
    }
}
