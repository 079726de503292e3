package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.android.games.PhaserGameFragment;
import com.belrevik.sherlock.android.games.TravelMissionFragment;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.android.map.MapMarkerView;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class CaseWalkTest {
    @Test
    public void theFirstCaseIsPlayedThroughItsStagesIntoTheNext() throws Exception {
        GameActivity activity = GameHost.start();
        GameState state = GameState.getInstance();
        assertTrue(fragmentIn(activity, R.id.fragment_popup) instanceof ModalPopupFragment);
        click(activity, R.id.dialog_button_1);

        // The welcome message: its chat head opens the instruction pages.
        idle(2500);
        click(activity, R.id.message_alert_image_button);
        assertTrue(fragmentIn(activity, R.id.fragment_popup) instanceof InfoModalFragment);
        click(activity, R.id.info_modal_close);
        assertEquals(1, state.getCurrentMission().getStageIndex());

        // The call: its chat head opens the voicemail, and done closes it.
        idle(2500);
        click(activity, R.id.message_alert_image_button);
        assertTrue(fragmentIn(activity, R.id.fragment_contentview) instanceof ContentViewFragment);
        click(activity, R.id.contentview_sound_done);
        assertEquals(2, state.getCurrentMission().getStageIndex());

        // The clue location: its marker shows once, also after a visit to the case list.
        activity.showScreen(CaseListFragment.class);
        idle(300);
        activity.showScreen(MapFragment.class);
        idle(2500);
        MapFragment map = (MapFragment) fragmentIn(activity, R.id.fragment_large);
        Field markers = MapFragment.class.getDeclaredField("markers");
        markers.setAccessible(true);
        int special = 0;
        for (Object view : (List<?>) markers.get(map)) {
            special += ((MapMarkerView) view).getMarker().isSpecial() ? 1 : 0;
        }
        assertEquals(1, special);
        // Walking to it reveals its marker, a tap picks it up and shows the photo.
        GameHost.tapSpecialMarker(map);
        assertTrue(fragmentIn(activity, R.id.fragment_contentview) instanceof ContentViewFragment);
        click(activity, R.id.contentview_image_close);
        assertEquals(3, state.getCurrentMission().getStageIndex());

        // Travel: walking costs time on the case clock.
        assertTrue(fragmentIn(activity, R.id.fragment_travel) instanceof TravelMissionFragment);
        int clock = state.getCurrentMission().getBonusCount();
        click(activity, R.id.walk_button);
        assertTrue(state.getCurrentMission().getBonusCount() >= clock + 20 * 60);
        assertEquals(4, state.getCurrentMission().getStageIndex());

        // The game: its intro screen, then the game itself.
        idle(500);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof IntroOutroFragment);
        click(activity, R.id.intro_sub_circle);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof PhaserGameFragment);
        click(activity, R.id.info_modal_close);
        GameHost.followGameLink(activity, "win");
        click(activity, R.id.dialog_button_0);
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof IntroOutroFragment);
        assertEquals("Score\n\n800", ((TextView) activity.findViewById(R.id.right_circle_text)).getText().toString());

        // The story panel after the game (a note), then the results screen leads back to the map.
        click(activity, R.id.dialog_button_0);
        click(activity, R.id.intro_sub_circle);
        assertEquals(5, state.getCurrentMission().getStageIndex());

        // The mind palace: the three right words solve the case and show its reveal.
        idle(2500);
        click(activity, R.id.message_alert_image_button);
        MindPalaceFragment palace = (MindPalaceFragment) fragmentIn(activity, R.id.fragment_large);
        for (String word : state.getCurrentMission().getSolutionWords()) {
            GameHost.tapWord(palace, ResourceUtil.getStringByName(activity, word));
        }
        assertTrue(fragmentIn(activity, R.id.fragment_large) instanceof CaseRevealFragment);

        // Back on the map, the closing message; then the case is complete, and the next one starts.
        click(activity, R.id.case_solved_mapbtn);
        idle(2500);
        click(activity, R.id.message_alert_image_button);
        click(activity, R.id.dialog_button_0);
        assertTrue(state.getMissions().get(0).isFinished());
        assertEquals(70, state.getScore());
        click(activity, R.id.dialog_button_0);
        assertEquals(1, state.getCurrentIndex());
        assertEquals(0, state.getCurrentMission().getStageIndex());
    }
}
