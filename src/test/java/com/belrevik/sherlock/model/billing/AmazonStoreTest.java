/*
 * Runs AmazonStore against a purchasing SDK that connects but refuses every purchase, and checks
 * that a refusal grants nothing. After setListener, the listener has already been called with a
 * null message. After the refused purchase, purchase_a and mission 2 stay locked, while purchase_x
 * still reports free or purchased.
 */
package com.belrevik.sherlock.model.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrevik.sherlock.model.GameState;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonStoreTest {
    /**
     * Non-null at first, so assertNull proves that setListener called the listener at once with a
     * null message.
     */
    private String ready = "not yet";

    @Test
    public void theAmazonStoreConnectsAndAPurchaseItRefusesLeavesThePackLocked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the private GameState singleton by reflection, so initialize starts from no
        // instance whatever an earlier test in this JVM left behind.
        Field instance = GameState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GameState.initialize(activity.getApplicationContext(), null);
        AmazonStore store = new AmazonStore();
        store.attach(activity);
        store.setListener(message -> ready = message);
        assertNull(ready);
        store.startPurchase("purchase_a", null);
        assertFalse(store.getCaseGroups().get("purchase_a").isFreeOrPurchased());
        assertFalse(GameState.getInstance().getMissions().get(2).isPlayable());
        assertTrue(store.getCaseGroups().get("purchase_x").isFreeOrPurchased());
    }
}
