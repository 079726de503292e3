/*
 * Drives the map with taps and checks the model behind it: the player's portrait on the map, a tap
 * that walks the player, a double tap that changes the zoom, and markers that pay cash, give an
 * item and open a fact popup. Touches are sent as motion events to the map view, and
 * GameHost.tapMarker waits for each marker's icon to be shown before tapping it.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.model.map.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class MapTest {
    @Test
    public void aTapWalksThePlayerThereAndADoubleTapChangesTheZoom() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        MapFragment map = (MapFragment) fragmentIn(activity, R.id.fragment_large);
        Player player = GameState.getInstance().getPlayer();
        // The player's portrait is on the map from the start, not only after a zoom.
        int[] icon = new int[2];
        activity.findViewById(R.id.map_player_icon).getLocationInWindow(icon);
        // The icon's window position must fall inside the map view's width and height, from the
        // very first frame.
        assertTrue(icon[0] > 0 && icon[0] < map.getMapView().getWidth() && icon[1] > 0 && icon[1] < map.getMapView().getHeight());
        PointF before = new PointF(player.getPosition().x, player.getPosition().y);
        // The tap is at the right side of the map view; the walk goes step by step on the clock,
        // so the test waits up to 40 rounds of 500 ms for x to change.
        GameHost.tap(map.getMapView(), 900, 320);
        for (int wait = 0; wait < 40 && player.getPosition().x == before.x; wait++) {
            idle(500);
        }
        assertTrue(player.getPosition().x > before.x);

        // The map starts at zoom 2.
        assertEquals(2, player.getZoom());
        View mapView = map.getMapView();
        long now = SystemClock.uptimeMillis();
        // Two down-up pairs at the same point, the second 100 ms after the first, form a double
        // tap; the zoom must then differ from 2.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 500, 300, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 500, 300, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 120, MotionEvent.ACTION_UP, 500, 300, 0));
        idle(300);
        assertNotEquals(2, player.getZoom());
    }

    @Test
    public void pickingUpMarkersPaysCashGivesItemsAndTellsFacts() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        MapFragment map = (MapFragment) fragmentIn(activity, R.id.fragment_large);
        GameState state = GameState.getInstance();

        int cash = state.getScore();
        GameHost.tapMarker(map, m -> m.getId().equals("cash_1"));
        // The cash_1 marker pays 10 on top of the score read before the tap.
        assertEquals(cash + 10, state.getScore());
        // The sound effect's player is taken from the effect cache by its asset path right after
        // the pickup. GameHost gives every clip one second, so 1500 ms later the effect has ended.
        ManagedMediaPlayer effect = AudioManager2.getInstance().effectPlayers.get("Audio/SFX/UI_MONEYPICKUP_01.m4a");
        idle(1500);
        // The finished effect lets go of its player.
        assertEquals(ManagedMediaPlayer.STATE_RELEASED, effect.getState());
        // The pickup leaves an info modal open, which is closed before the next marker is tapped.
        click(activity, R.id.info_modal_close);

        GameHost.tapMarker(map, m -> m.getId().equals("ITEM_TORCH"));
        assertTrue(ItemManager.current().hasItem("ITEM_TORCH"));

        GameHost.tapMarker(map, m -> m.getId().equals("dyk_baker_street"));
        assertTrue(fragmentIn(activity, R.id.fragment_popup) instanceof KnowledgePopupFragment);
        // The fact marker counts as the first trivia item collected and opens its popup in
        // fragment_popup.
        assertEquals(1, state.getMarkerManager().getNumberOfTriviaItemsCollected());
    }
}
