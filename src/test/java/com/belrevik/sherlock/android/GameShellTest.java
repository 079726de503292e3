/*
 * Checks the frame around the game's screens: the title menu opening each screen, back leading to
 * the map and then to an exit dialog, the case clock that adds bonus while the window has focus,
 * and a screen asked for while the activity is stopped. Screens are read from the fragment_large
 * container after each action.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class GameShellTest {
    @Test
    public void theMenuOpensEachScreenAndBackLeadsToTheMapThenTheExitQuestion() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        // The order matches the rows of menu_items; the assertion below ties row count to this
        // array's length.
        Class<?>[] screens = {MapFragment.class, CaseListFragment.class, GamesFragment.class, YouMenuFragment.class,
                ShopFragment.class, SettingsFragment.class};
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.menu_items);
        assertEquals(screens.length, rows.getChildCount());
        // Each round taps title_group to bring up the menu, and then clicks a row directly. Rows
        // are opened from last to first, so the map, row 0, is the one left open at the end of the
        // loop.
        for (int i = screens.length - 1; i >= 0; i--) {
            click(activity, R.id.title_group);
            rows.getChildAt(i).performClick();
            idle(300);
            assertSame(screens[i], fragmentIn(activity, R.id.fragment_large).getClass());
        }

        click(activity, R.id.title_group);
        // Row 1 opens the case list, so the back press that follows has a screen to leave before
        // reaching the map.
        rows.getChildAt(1).performClick();
        idle(300);
        activity.onBackPressed();
        idle(300);
        assertSame(MapFragment.class, fragmentIn(activity, R.id.fragment_large).getClass());

        // Back on the map asks before quitting; the positive button finishes the activity.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCaseClockRunsWhileTheWindowHasFocusAndNoGameKeepsRunning() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        // The clock counts only with window focus, which Robolectric does not give by itself.
        activity.onWindowFocusChanged(true);
        int start = GameState.getInstance().getCurrentMission().getBonusCount();
        // Waits up to 40 rounds of 500 ms for the bonus count to go up.
        for (int wait = 0; wait < 40 && GameState.getInstance().getCurrentMission().getBonusCount() == start; wait++) {
            idle(500);
        }
        assertTrue(GameState.getInstance().getCurrentMission().getBonusCount() > start);
        activity.setKeepRunning(true);
        // The 1500 ms let a tick already under way land before ticked is read; the count must then
        // stay the same for six more seconds.
        idle(1500);
        int ticked = GameState.getInstance().getCurrentMission().getBonusCount();
        idle(6000);
        assertEquals(ticked, GameState.getInstance().getCurrentMission().getBonusCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aScreenAskedForAfterTheGameIsStoppedShowsWhenItComesBack() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        // Instance state is saved before the request, so the fragment change can't happen right
        // away; the screen must appear once the activity resumes.
        GameHost.last.pause().stop().saveInstanceState(new Bundle());
        activity.showScreen(CaseListFragment.class);
        GameHost.last.restart().start().resume();
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof CaseListFragment);
    }
}
