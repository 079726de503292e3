/*
 * Robolectric tests for the minigames that cases launch. These are a Cocos game run as a separate
 * Cocos2DGames activity whose result is fed back to GameActivity, finder scenes won or left by
 * tapping rings on a tiled map, and the audio unscrambler with its speed, channel and direction
 * controls and its timer. Games are opened from the debug menu, from a scene's intro with
 * startGameWithIntro, or by advancing the current stage. Before play, the intro's sub circle is
 * clicked and the instructions modal is closed. Outcomes are read back from the game objects held
 * by the GameState singleton.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.debug.DebugMenuFragment;
import com.belrevik.sherlock.android.games.CocosGameFragment;
import com.belrevik.sherlock.android.games.Cocos2DGames;
import com.belrevik.sherlock.android.games.TimedGameFragment;
import com.belrevik.sherlock.android.games.finder.FinderGameFragment;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.AudioUnscrambler;
import com.belrevik.sherlock.model.audio.FinderScene;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class MinigamesTest {
    @Test
    public void aCocosGameRunsOnTheEngineAndItsResultComesBack() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        GameState.getInstance().setSkipIntro(true);
        activity.showScreen(DebugMenuFragment.class);
        idle(300);
        ((ListItem) ((ListView) activity.findViewById(R.id.list)).getItemAtPosition(0)).performClick();
        idle(300);
        ((ListItem) ((ListView) activity.findViewById(R.id.list)).getItemAtPosition(2)).performClick();
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof CocosGameFragment);
        // By the time the instructions modal is closed, the fragment has started Cocos2DGames for
        // result, and that start is read next.
        click(activity, R.id.info_modal_close);

        ShadowActivity.IntentForResult launch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Cocos2DGames.class.getName(), launch.intent.getComponent().getClassName());
        // The game_params extra is a string that is expected to contain the quoted key
        // cocos2d_pipesLabelText.
        assertTrue(launch.intent.getStringExtra("game_params").contains("\"cocos2d_pipesLabelText\""));
        // Robolectric only records the start, so a real Cocos2DGames is built from the launch
        // intent.
        Cocos2DGames game = Robolectric.buildActivity(Cocos2DGames.class, launch.intent).setup().get();
        View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10) on the first child of the content view makes the game
        // finish. Its result code and intent are then handed to GameActivity as the answer to the
        // recorded launch.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(game.isFinishing());
        Intent result = shadowOf(game).getResultIntent();
        shadowOf(activity).receiveResult(launch.intent, shadowOf(game).getResultCode(), result);
        idle(300);
        // The returned result becomes a win on the current game, and the screen moves on to an
        // IntroOutroFragment.
        assertEquals("win", activity.getCurrentGame().getOutcome());
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof IntroOutroFragment);
    }

    /**
     * Starts the scene from its intro and taps the sub circle to reach the FinderGameFragment in
     * fragment_large. It then closes the instructions and idles 1000 before the caller reads the
     * map's rings.
     */
    private static FinderGameFragment openFinder(GameActivity activity, FinderScene scene) throws Exception {
        activity.startGameWithIntro(scene, true);
        idle(300);
        click(activity, R.id.intro_sub_circle);
        FinderGameFragment finder = (FinderGameFragment) fragmentIn(activity, R.id.fragment_large);
        click(activity, R.id.info_modal_close);
        idle(1000);
        return finder;
    }

    @Test
    public void theFinderIsWonByFindingTheKeyClueThoughTheTimeRunsOut() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        // The same FinderScene object from GameState is later asked for found markers, the key and
        // the outcome, so what the fragment does shows up on it.
        FinderScene scene = (FinderScene) GameState.getInstance().getGame("FINDER_CASE_2_CHECK");
        FinderGameFragment finder = openFinder(activity, scene);
        ViewGroup map = (ViewGroup) finder.getView().findViewById(R.id.tiled_scroll_view);
        ViewGroup rings = (ViewGroup) map.getChildAt(0);
        // The map's first child holds one view per ring, and this scene has three.
        assertEquals(3, rings.getChildCount());
        // tapCenter taps the middle of a ring's image through the map view; ring 0 marks
        // case2_letter as found, and its dialog closes with dialog_button_0.
        GameHost.tapCenter(rings.getChildAt(0).findViewById(R.id.ring_image), map);
        idle(300);
        assertTrue(scene.isFound(scene.getMarkers(activity).get("case2_letter")));
        click(activity, R.id.dialog_button_0);

        // Ring 1 is the key clue: it opens full-screen media, and once its dialog closes the scene
        // reports the key as found.
        GameHost.tapCenter(rings.getChildAt(1).findViewById(R.id.ring_image), map);
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_full_screen_media) != null);
        click(activity, R.id.dialog_button_0);
        assertTrue(scene.isKeyFound());
        click(activity, R.id.info_modal_close);
        // The clock runs out; with the key found, giving up counts as solved.
        finder.refreshTimer();
        idle(300);
        // dialog_button_1 on the time-up popup ends the scene as a win, after which the overlay's
        // top-right icon is enabled again.
        click(activity, R.id.dialog_button_1);
        assertEquals("win", scene.getOutcome());
        assertTrue(activity.findViewById(R.id.main_overlay_top_right_icon).isEnabled());
    }

    @Test
    public void leavingTheFinderBeforeTheKeyIsFoundEndsItUnsolved() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        FinderScene scene = (FinderScene) GameState.getInstance().getGame("FINDER_CASE_2_CHECK");
        FinderGameFragment finder = openFinder(activity, scene);
        // With no ring found, dialog_button_0 on the time-up popup chooses to try again rather
        // than end the scene.
        finder.refreshTimer();
        idle(300);
        click(activity, R.id.dialog_button_0);
        // After trying again the scene's buttons work, so it can be left.
        assertTrue(activity.findViewById(R.id.main_overlay_top_right_icon).isEnabled());
        // After endGame, leaving through the top-right icon and confirming with dialog_button_1
        // records exit, not win, because the key was never found.
        finder.endGame();
        idle(300);
        click(activity, R.id.main_overlay_top_right_icon);
        click(activity, R.id.dialog_button_1);
        assertEquals("exit", scene.getOutcome());
    }

    @Test
    @Config(qualifiers = "zh-w1024dp-h640dp-land-mdpi")
    public void onAChineseDeviceCaseSixsFinderIsTheOfficeWhoseKeyCloseupTranslates() throws Exception {
        // A first start, then paying for purchase_a, then a start with the store gives an activity
        // that owns pack A, which PaywallTest shows opens cases 3 to 6.
        GameHost.start();
        GameHost.store.pay(new Intent().putExtra("productId", "purchase_a"));
        GameActivity activity = GameHost.startWithStore();
        GameState state = GameState.getInstance();
        // Mission index 5 is case 6. With its stage at index 3 made current, advanceStage is
        // expected to lead to the FINDER_CASE_6_OFFICE finder through its intro.
        state.setCurrentMission(5);
        state.setCurrentStage(state.getCurrentMission().getStages().get(3));
        activity.advanceStage();
        idle(500);
        click(activity, R.id.intro_sub_circle);
        FinderGameFragment finder = (FinderGameFragment) fragmentIn(activity, R.id.fragment_large);
        assertEquals("FINDER_CASE_6_OFFICE", activity.getCurrentGame().getLevelId());
        click(activity, R.id.info_modal_close);
        idle(1000);
        ViewGroup map = (ViewGroup) finder.getView().findViewById(R.id.tiled_scroll_view);
        // The first ring on the map opens the key close-up, whose translation button fills
        // dialog_body with the text chosen by the zh qualifier on this test.
        GameHost.tapCenter(((ViewGroup) map.getChildAt(0)).getChildAt(0).findViewById(R.id.ring_image), map);
        idle(300);
        click(activity, R.id.fullscreen_image_translation_btn);
        assertEquals("钥匙牌上写着：办公室，三号抽屉。", ((TextView) activity.findViewById(R.id.dialog_body)).getText().toString());
    }

    /**
     * Opens AUDIO_UNSCRAMBLE_CASE_3 from its intro and closes its instructions. Unlike openFinder
     * it does not idle afterwards, so each caller decides what runs next.
     */
    private static AudioUnscrambler openAudio(GameActivity activity) throws Exception {
        AudioUnscrambler audio = (AudioUnscrambler) GameState.getInstance().getGame("AUDIO_UNSCRAMBLE_CASE_3");
        activity.startGameWithIntro(audio, true);
        idle(300);
        click(activity, R.id.intro_sub_circle);
        click(activity, R.id.info_modal_close);
        return audio;
    }

    /**
     * Sends a down, idles 100, then an up stamped 100 later, as one short press. Touch events are
     * used instead of clicks because these buttons react to being held.
     */
    private static void press(View button) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(100);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theAudioIsUnscrambledAtNormalSpeedOnOneChannelTheRightWayRound() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        AudioUnscrambler audio = openAudio(activity);
        idle(300);
        // A hold that a parent takes over stops repeating.
        View held = activity.findViewById(audio.getSpeed() > 1 ? R.id.slower : R.id.faster);
        long now = SystemClock.uptimeMillis();
        held.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(100);
        // ACTION_CANCEL ends the hold the way a parent taking the gesture would, so the speed read
        // next must stay the same over the following 1500 of idling.
        held.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        float speed = audio.getSpeed();
        idle(1500);
        assertEquals(speed, audio.getSpeed(), 0f);
        // Single presses step the speed until it lies within 0.05 of 1. Each loop ends only
        // because every press moves the speed in its direction.
        while (audio.getSpeed() > 1.05f) {
            press(activity.findViewById(R.id.slower));
        }
        while (audio.getSpeed() < 0.95f) {
            press(activity.findViewById(R.id.faster));
        }
        // The search clicks channel2 once, then for each channel state tries reverse and forward,
        // clicking each direction up to twice. It stops as soon as a popup appears in
        // fragment_popup. On the second pass channel2 is clicked again and then channel1, so both
        // channel states are tried without the test knowing the winning one.
        click(activity, R.id.channel2);
        for (int channel = 1; channel <= 2 && fragmentIn(activity, R.id.fragment_popup) == null; channel++) {
            if (channel == 2) {
                click(activity, R.id.channel2);
                click(activity, R.id.channel1);
            }
            for (int direction : new int[] {R.id.reverse, R.id.forward}) {
                if (fragmentIn(activity, R.id.fragment_popup) == null) {
                    click(activity, direction);
                    if (fragmentIn(activity, R.id.fragment_popup) == null) {
                        click(activity, direction);
                    }
                }
            }
        }
        // The popup shown on solving is a ModalPopupFragment, and dialog_button_0 there records
        // the win.
        assertTrue(fragmentIn(activity, R.id.fragment_popup) instanceof ModalPopupFragment);
        click(activity, R.id.dialog_button_0);
        assertEquals("win", audio.getOutcome());
    }

    @Test
    public void theAudioUnscramblerOutOfTimeGoesOnWithTheCase() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        AudioUnscrambler audio = openAudio(activity);
        activity.onWindowFocusChanged(true);
        TimedGameFragment game = (TimedGameFragment) fragmentIn(activity, R.id.fragment_large);
        // extraTime is private to TimedGameFragment and is set through reflection, so renaming the
        // field breaks this test only at run time, with NoSuchFieldException.
        Field time = TimedGameFragment.class.getDeclaredField("extraTime");
        time.setAccessible(true);
        // The clock reaches its limit a tick before the score reaches the game's max score, where
        // the timer that runs on brings up the out-of-time popup.
        time.set(game, 59);
        // With the score two short of the max, the game is not yet won when the clock reaches its
        // limit.
        audio.addScore(audio.getMaxScore(activity) - 2);
        // The popup depends on a timer running in real time, so the loop sleeps 100 ms and idles
        // between checks, up to 40 rounds.
        for (int wait = 0; wait < 40 && fragmentIn(activity, R.id.fragment_popup) == null; wait++) {
            Thread.sleep(100);
            idle(50);
        }
        assertEquals(activity.getString(R.string._string_out_of_time_),
                ((TextView) activity.findViewById(R.id.dialog_body)).getText().toString());
        // Accepting the out-of-time popup still records a win, so the case carries on.
        click(activity, R.id.dialog_button_1);
        assertEquals("win", audio.getOutcome());
    }

    @Test
    public void theAudioUnscramblerLeftBeforeItsInstructionsCloseGoesBackToTheMap() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.startGameWithIntro((AudioUnscrambler) GameState.getInstance().getGame("AUDIO_UNSCRAMBLE_CASE_3"), true);
        idle(300);
        click(activity, R.id.intro_sub_circle);
        // Pressing back after the sub circle but before the instructions are closed leaves the
        // game for MapFragment.
        activity.onBackPressed();
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof MapFragment);
    }
}
