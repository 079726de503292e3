package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.debug.DebugMenuFragment;
import com.belrevik.sherlock.android.list.ListItem;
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
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());

        GameState.getInstance().setSkipIntro(true);
        activity.showScreen(DebugMenuFragment.class);
        idle(300);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertFalse(GameState.getInstance().getMissions().get(9).isPlayable());
        ((ListItem) list.getItemAtPosition(5)).performClick();
        for (Mission mission : GameState.getInstance().getMissions()) {
            assertTrue(mission.isPlayable());
        }
    }
}
