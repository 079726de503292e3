/*
 * Checks the debug menu and its reset button: the menu fills its list only once the skip-intro
 * flag is set, its last row unlocks every mission, and the reset button on the map's debug overlay
 * replaces the GameState singleton with a fresh one. Both tests change the state of
 * GameState.getInstance() directly rather than playing up to that point.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.debug.DebugMenuFragment;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class DebugMenuTest {
    @Test
    public void theDebugMenuOpensOnlyBehindItsFlagAndUnlocksEveryCase() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(DebugMenuFragment.class);
        idle(300);
        // Before the flag is set, the debug screen opens but its list has no adapter at all.
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());

        // Setting this flag and opening the screen again is what gives the list its rows.
        GameState.getInstance().setSkipIntro(true);
        activity.showScreen(DebugMenuFragment.class);
        idle(300);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The menu has six rows; position 5, the last one, is the one that unlocks everything.
        assertEquals(6, list.getAdapter().getCount());
        // Mission index 9 starts locked, so the loop below shows that the click changed something.
        assertFalse(GameState.getInstance().getMissions().get(9).isPlayable());
        ((ListItem) list.getItemAtPosition(5)).performClick();
        for (Mission mission : GameState.getInstance().getMissions()) {
            assertTrue(mission.isPlayable());
        }
    }

    @Test
    public void resetGameDataStartsAFreshGame() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        GameState old = GameState.getInstance();
        // Every field set here differs from a new game's value, so each assertion after the reset
        // can tell old from new.
        old.setSkipIntro(true);
        old.addScore(200);
        old.setCurrentMission(1);
        old.getMissions().get(2).setSkippable(true);
        activity.showScreen(MapFragment.class);
        idle(300);
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.debug_overlay);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // The overlay's buttons are matched by their visible label. Every child is assumed to
            // be a TextView, and every match is clicked.
            if (((TextView) buttons.getChildAt(i)).getText().equals("Reset Game Data")) {
                buttons.getChildAt(i).performClick();
            }
        }
        idle(300);
        // Reset builds a new singleton instead of clearing the old one. The score starts again at
        // 20, the current mission is index 0, and mission 2 is locked even though the old state
        // made it skippable.
        assertNotSame(old, GameState.getInstance());
        assertEquals(20, GameState.getInstance().getScore());
        assertEquals(0, GameState.getInstance().getCurrentMission().getMissionIndex());
        assertFalse(GameState.getInstance().getMissions().get(2).isPlayable());
    }
}
