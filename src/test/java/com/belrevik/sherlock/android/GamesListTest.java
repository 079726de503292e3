/*
 * Replays a decoder game from the games list and follows it through a loss, a retry and a win. The
 * level's row is found by its tag, the game is started from the intro circle, and
 * GameHost.followGameLink acts out the page's win and lose links without running the page. The end
 * checks the outcome stored on the Level and that the list is shown again.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.games.PhaserGameFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class GamesListTest {
    @Test
    public void aGameReachedIsReplayedFromTheListALossCanBeRetriedAndTheEndLeadsBackToTheList() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        // Stage index 4 of the current mission is set so that the level is listed as one already
        // reached.
        GameState.getInstance().getCurrentMission().setStageIndex(4);
        activity.showScreen(GamesFragment.class);
        idle(300);
        ListView list = (ListView) activity.findViewById(R.id.list);
        int replay = -1;
        // Every row is checked, and the last one whose tag is a Level with this id is kept; the id
        // assertion below confirms the row was found.
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            Object tag = ((com.belrevik.sherlock.android.list.ListItem) row).getTag();
            if (tag instanceof Level && ((Level) tag).getLevelId().equals("1_DECODER_3")) {
                replay = i;
            }
        }
        Level game = (Level) ((com.belrevik.sherlock.android.list.ListItem) list.getItemAtPosition(replay)).getTag();
        assertEquals("1_DECODER_3", game.getLevelId());
        // A null view is passed because the list's click handler is only expected to use the
        // position.
        list.performItemClick(null, replay, 0);
        idle(300);
        click(activity, R.id.intro_sub_circle);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof PhaserGameFragment);
        click(activity, R.id.info_modal_close);

        // A loss brings up a dialog whose dialog_button_1 starts the game again; after the win,
        // dialog_button_0 leaves the game for the list.
        GameHost.followGameLink(activity, "lose");
        click(activity, R.id.dialog_button_1);
        GameHost.followGameLink(activity, "win");
        click(activity, R.id.dialog_button_0);
        assertEquals("win", game.getOutcome());
        assertSame(GamesFragment.class, fragmentIn(activity, R.id.fragment_large).getClass());
    }
}
