/*
 * Robolectric tests of case 1's travel stage, where the player goes by tube or taxi and plays that
 * journey's game to a win or a loss through GameHost.followGameLink. Fares are checked through the
 * score and through the Cost text in the right circle. The tube game 1_TUBE_2 and the taxi game
 * 1_TAXI_2 record their outcomes in GameState, and a lost or timed-out game still ends.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.games.PhaserGameFragment;
import com.belrevik.sherlock.android.games.TravelMissionFragment;
import com.belrevik.sherlock.model.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class TravelGamesTest {
    /**
     * Sets case 1's current stage to index 3, which GameStateTest expects to be a
     * TravelMissionStage. advanceStage must then show a TravelMissionFragment in fragment_travel.
     */
    private static GameActivity atTheTravelStage() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        GameState.getInstance().setCurrentStage(GameState.getInstance().getCurrentMission().getStages().get(3));
        activity.advanceStage();
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_travel) instanceof TravelMissionFragment);
        return activity;
    }

    /** The player is given that many pounds more, then takes the taxi into its game. */
    private static void takeTheTaxiWithMore(GameActivity activity, int pounds) throws Exception {
        // At the starting £20 the taxi button has no click listener, so the pounds are added and
        // the stage advanced again before the taxi is clicked.
        GameState.getInstance().addScore(pounds);
        activity.advanceStage();
        idle(300);
        click(activity, R.id.taxi_button);
        click(activity, R.id.intro_sub_circle);
        click(activity, R.id.info_modal_close);
    }

    @Test
    public void theTubeCostsItsFareAndItsGameIsPlayedToAWin() throws Exception {
        GameActivity activity = atTheTravelStage();
        click(activity, R.id.train_button);
        click(activity, R.id.intro_sub_circle);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof PhaserGameFragment);
        click(activity, R.id.info_modal_close);
        GameHost.followGameLink(activity, "win");
        click(activity, R.id.dialog_button_0);
        assertEquals("win", GameState.getInstance().getGame("1_TUBE_2").getOutcome());
        // The starting 20 less the £2 fare leaves 18, and the Cost text shows £2.
        assertEquals(18, GameState.getInstance().getScore());
        assertEquals("Cost\n\n\u00A32", ((TextView) activity.findViewById(R.id.right_circle_text)).getText().toString());
    }

    @Test
    public void theTaxiWonChargesTheFareItsPageWorksOutFromTheJourney() throws Exception {
        GameActivity activity = atTheTravelStage();
        takeTheTaxiWithMore(activity, 20);
        GameHost.followGameLink(activity, "win");
        click(activity, R.id.dialog_button_0);
        // The starting 20 plus 20 makes 40, and the £15 fare worked out by the taxi page leaves
        // 25.
        assertEquals(25, GameState.getInstance().getScore());
        assertEquals("Cost\n\n\u00A315", ((TextView) activity.findViewById(R.id.right_circle_text)).getText().toString());
    }

    @Test
    public void theTaxiNeedsTenPoundsAMileAndItsGameLostAndSkippedStillEnds() throws Exception {
        GameActivity activity = atTheTravelStage();
        assertFalse(activity.findViewById(R.id.taxi_button).hasOnClickListeners());
        takeTheTaxiWithMore(activity, 10);
        GameHost.followGameLink(activity, "lose");
        click(activity, R.id.dialog_button_0);
        assertEquals("lose", GameState.getInstance().getGame("1_TAXI_2").getOutcome());
        // Although the taxi game is lost, the case goes on to an IntroOutroFragment.
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof IntroOutroFragment);
    }

    @Test
    public void whenTheTubeRunsOutOfTimeLeavingItIsConfirmedAndCountsAsALoss() throws Exception {
        GameActivity activity = atTheTravelStage();
        click(activity, R.id.train_button);
        click(activity, R.id.intro_sub_circle);
        PhaserGameFragment game = (PhaserGameFragment) fragmentIn(activity, R.id.fragment_large);
        click(activity, R.id.info_modal_close);
        // After endGame, leaving through the top-right icon must be confirmed with
        // dialog_button_1, and that records the tube game as lost.
        game.endGame();
        idle(300);
        click(activity, R.id.main_overlay_top_right_icon);
        click(activity, R.id.dialog_button_1);
        assertEquals("lose", GameState.getInstance().getGame("1_TUBE_2").getOutcome());
    }
}
