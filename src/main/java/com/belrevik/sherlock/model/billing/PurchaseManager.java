/*
 * Holds the purchase state that GooglePlayBilling and TencentBillingManager share: the catalog
 * map, the activity, the listener waiting for readiness and the callback of the current purchase.
 * Subclasses fill groups through setProductDetails and markPurchased, then call notifyFinished.
 * Unlocking a group completes its cases' missions in GameState, and missions 0 and 1 are completed
 * on every construction.
 */
package com.belrevik.sherlock.model.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.ResourceUtil;

public class PurchaseManager {
    public static String productIdX = "purchase_x";

    public static String productIdA = "purchase_a";

    public static String productIdB = "purchase_b";

    public static String productIdC = "purchase_c";

    /**
     * listener, message and ready let a ready report that came before setListener be delivered
     * late; attach clears ready and message.
     */
    private PurchaseListener listener;
    private String message;
    private boolean ready = false;

    private PurchaseCallback callback;

    protected Activity activity;

    protected CaseGroupMap caseGroups;

    public PurchaseManager() {
        unlockFreeCases();
    }

    private void unlockFreeCases() {
        // Missions 0 and 1 correspond to case numbers 1 and 2 under markPurchased's numbering.
        GameState.getInstance().completeMission(0);
        GameState.getInstance().completeMission(1);
    }

    /**
     * After the game data is wiped: the first two cases are free again, and attaching once more
     * restores the free and owned case groups.
     */
    public void signOut(Activity a) {
        reset();
        unlockFreeCases();
        attach(a);
    }

    public static PurchaseManager getInstance(Activity activity) {
        return StoreFactory.createStore();
    }

    /**
     * True when any playable mission's index appears in the group's case numbers; every mission is
     * checked and each match is logged.
     */
    private boolean overlapsUnlockedMission(CaseGroup cg) {
        String tag = this.getClass().getCanonicalName();
        Log.d(tag, "checking caseGroup " + cg.getName());
        boolean foundOverlap = false;
        for (Mission m : GameState.getInstance().getMissions()) {
            if (m.isPlayable()) {
                int missionIndex = m.getMissionIndex();
                Log.d(tag, "checking unlocked mission " + missionIndex);
                if (cg.getCaseNumbers().contains(missionIndex)) {
                    Log.d(tag, "caseGroup " + cg.getName() + " overlaps " + missionIndex);
                    foundOverlap = true;
                }
            }
        }
        return foundOverlap;
    }


    public void onStart() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void attach(Activity a) {
        this.activity = a;
        ready = false;
        message = null;
    }

    public void setListener(PurchaseListener listener) {
        Log.d("ERROR", "step7");
        this.listener = listener;
        // A ready report that arrived before the listener was set is replayed here with its stored
        // message.
        if (ready){
            Log.d(getClass().getCanonicalName(), "already ready");
            notifyReady(message);
        }
    }

    protected void markPurchased(String productId) {
        CaseGroup cg
                = caseGroups.get(productId);
        // productId must be a catalog key; the flag makes canPurchase refuse this group from now
        // on.
        cg.purchased = true;
        Log.d("ERROR", "step8");

        for (Integer cn : cg.getCaseNumbers()) {
            // Case numbers start at 1 and mission indexes at 0, so case 3 completes mission 2.
            GameState.getInstance().completeMission(cn.intValue() - 1);
        }
        GameState.getInstance().reset();

    }

    public void startPurchase(String productId, PurchaseCallback callback) {
        this.callback = callback;
    }


    protected void setProductDetails(String productId, String name, String offer, String price, String priceCurrencyCode) {
        CaseGroup cg
                = caseGroups.get(productId);
        cg.title = name;
        cg.description = offer;
        cg.price = price;
        cg.currency = priceCurrencyCode;
        // Free groups are unlocked as soon as their store details arrive, so their cases open
        // without a purchase.
        if (cg.free) {
            markPurchased(productId);
        }
    }

    /**
     * Only an already purchased group is refused; the previous-case and overlap checks are logged
     * but do not change the result.
     */
    public boolean canPurchase(CaseGroup cg) {
        if (cg.purchased) {
            Log.d("CASEGROUP", "ALREADY PURCHASED");
            return false;
        }
        if (!isPreviousUnlocked(cg)) {
            Log.d("CASEGROUP", "PREVIOUS MISSION UNLOCKED");
        }
        if (overlapsUnlockedMission(cg)) {
            Log.d("CASEGROUP", "OVERLAPS");
        }
        return true;
    }

    protected void showConnectError() {
        notifyReady(activity
                .getString(R.string.could_not_connect_to_store));
    }

    /**
     * Stores readiness and its message so that setListener can replay them, then tells the current
     * listener, if any.
     */
    void notifyReady(String message) {
        Log.d("ERROR", "step9");
        this.ready = true;
        this.message = message;
        if (listener != null) {
            listener.onReady(message);
        }
    }

    /**
     * Checks the mission of the case just before the group's first case: first case 5 checks
     * mission index 3, which is case 4, and a first case below 2 returns true. The case-number
     * list must not be empty.
     */
    public boolean isPreviousUnlocked(CaseGroup cg) {
        int firstIndex = cg.getCaseNumbers().get(0).intValue();

        if (firstIndex - 2 < 0)
            return true;
        Mission m = GameState.getInstance().getMissions().get(firstIndex - 2);
        return m.isPlayable();
    }

    public void onPurchaseSuccess(String productId) {
        markPurchased(productId);
        PurchaseCallback cb = this.callback;
        if (cb != null) {
            cb.onSuccess();
        }
    }

    public void onDestroy() {
    }


    /**
     * Any purchase error also reports ready with the could-not-connect text, then passes msg to
     * the callback.
     */
    protected void showError(String msg) {
        this.showConnectError();
        PurchaseCallback cb = this.callback;
        if (cb != null) {
            cb.onError(msg);
        }
    }

    protected void notifyFinished() {
        Log.d("ERROR", "step8");
        notifyReady(null);
    }


    public CaseGroupMap getCaseGroups() {
        return caseGroups;
    }


    protected void showInternetError(){
        // The resource's text is itself used as a resource name, and the string found under that
        // name becomes the error message.
        showError(ResourceUtil.getStringByName(activity, activity.getString(R.string._share_failed_because_internet_)));
    }

    protected void onCancelled() {
        PurchaseCallback cb = this.callback;
        if (cb != null) {
            cb.onCancelled();
        }

    }


    /**
     * Drops the callback and listener; ready and message stay until the next attach.
     */
    public void reset() {
        this.callback = null;
        this.listener = null;
    }
}
