/*
 * Robolectric test of the paywall over ten cases, of which only the first two start out playable.
 * Reaching case 3 shows a popup offering two packs, and each offer starts a purchase activity for
 * result with PlayBillingStandIn.BUY_ACTION. The test answers with cancelled() or with
 * GameHost.store.pay, and only the paid pack opens cases. After the preferences are cleared, a
 * later start with the store must restore the pack.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.util.AppPrefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.PlayBillingStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class PaywallTest {
    /**
     * Reads isPlayable of the first ten missions into a fixed-length array so that Arrays.toString
     * gives one string to compare. It throws if there are fewer than ten missions.
     */
    private static boolean[] playable() {
        boolean[] open = new boolean[10];
        for (int i = 0; i < 10; i++) {
            open[i] = GameState.getInstance().getMissions().get(i).isPlayable();
        }
        return open;
    }

    @Test
    public void theFirstLockedCaseShowsThePaywallAndOnlyThePaidPackOpensItsCasesAgainOnTheNextStart() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        GameState state = GameState.getInstance();
        assertEquals("[true, true, false, false, false, false, false, false, false, false]",
                Arrays.toString(playable()));

        // As the case-complete popup's next button does after case 2.
        state.setCurrentMission(1);
        // With index 1, case 2, current, nextMission makes case 3 current, and case 3 is the first
        // locked one.
        state.nextMission();
        assertTrue(state.isCurrentStageLocked());
        GamePopups.showPaywall(activity);
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_popup) instanceof ModalPopupFragment);

        // dialog_button_0 offers 4 cases for 1.99 GBP and dialog_button_1 offers 8 cases for 2.99
        // GBP.
        assertEquals("Buy 4 cases for 1.99 GBP", ((TextView) activity.findViewById(R.id.dialog_button_0)).getText().toString());
        assertEquals("Buy 8 cases for 2.99 GBP", ((TextView) activity.findViewById(R.id.dialog_button_1)).getText().toString());

        // Option C goes to the store, where the player leaves without paying.
        click(activity, R.id.dialog_button_1);
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayBillingStandIn.BUY_ACTION, buy.intent.getAction());
        // RESULT_CANCELED with the cancelled() data must leave case 3 locked.
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_CANCELED, PlayBillingStandIn.cancelled());
        idle(300);
        assertFalse(state.getMissions().get(2).isPlayable());

        // Again, and this time the store takes the payment for the four cases of pack A.
        GamePopups.showPaywall(activity);
        idle(300);
        click(activity, R.id.dialog_button_0);
        buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("purchase_a", buy.intent.getStringExtra("productId"));
        // pay answers the launch intent, whose productId is purchase_a, and after it cases 3 to 6
        // become playable while cases 7 to 10 stay locked.
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_OK, GameHost.store.pay(buy.intent));
        idle(300);
        assertEquals("[true, true, true, true, true, true, false, false, false, false]",
                Arrays.toString(playable()));

        // The shop's rows: the free pack and the paid one are owned, each under its store title.
        activity.showScreen(ShopFragment.class);
        idle(300);
        ListView rows = (ListView) fragmentIn(activity, R.id.fragment_large).getView().findViewById(R.id.list);
        ListItem free = (ListItem) rows.getItemAtPosition(0);
        ListItem paid = (ListItem) rows.getItemAtPosition(1);
        assertEquals("Cases 1 and 2 | Owned", free.getTitle() + " | " + free.getValue());
        assertEquals("Cases 3 to 6 | Owned", paid.getTitle() + " | " + paid.getValue());

        // A new install on the next start: the store restores the pack.
        AppPrefs.clearPrefs(activity);
        GameHost.startWithStore();
        idle(500);
        assertEquals("[true, true, true, true, true, true, false, false, false, false]",
                Arrays.toString(playable()));
    }
}
