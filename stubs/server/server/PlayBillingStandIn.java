/*
 * Stand-in for Google Play's in-app billing service (IInAppBillingService, API 3), bound where
 * the app binds it. It gives details for the asked products that its catalogue lists and owns
 * nothing: a buy request opens a buy screen for that product that only a test's own call to pay()
 * answers with a payment; otherwise the buy ends cancelled. Paid products are then owned and
 * restored by getPurchases.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
    public static final String BUY_ACTION = "com.android.vending.billing.PURCHASE";
    /** The products as a store's console lists them: id, title and price in GBP. */
    private static final String[][] CATALOGUE = {
        {"purchase_x", "Cases 1 and 2", "0.99"},
        {"purchase_a", "Cases 3 to 6", "1.99"},
        {"purchase_b", "Cases 7 to 10", "1.99"},
        {"purchase_c", "Cases 3 to 10", "2.99"},
    };
    private final LinkedHashMap<String, String> owned = new LinkedHashMap<>();

    /** Binds a new stand-in for the app's billing intent. */
    public static PlayBillingStandIn install() {
        PlayBillingStandIn standIn = new PlayBillingStandIn();
        standIn.bind();
        return standIn;
    }

    /** Binds this stand-in, with what it owns, for the app's billing intent. */
    public void bind() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), this);
    }

    /** A test's own call: the player pays on the buy screen. Returns the buy screen's answer. */
    public Intent pay(Intent buyScreen) throws JSONException {
        String sku = buyScreen.getStringExtra("productId");
        String data = new JSONObject().put("productId", sku).put("developerPayload", buyScreen.getStringExtra("developerPayload")).toString();
        owned.put(sku, data);
        // The purchase data holds only productId and developerPayload, and the signature is empty;
        // Play's data also carries an order id, purchase time, state and token, with a real
        // signature.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "");
    }

    /** The buy screen's answer when the player leaves without paying. */
    public static Intent cancelled() {
        return new Intent().putExtra("RESPONSE_CODE", 1);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /**
     * Always 0 for any version and type; Play answers 3 for an API version it does not support.
     */
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String[] product : CATALOGUE) {
                if (skus.getStringArrayList("ITEM_ID_LIST").contains(product[0])) {
                    details.add(new JSONObject().put("productId", product[0]).put("price", product[2]).put("price_currency_code", "GBP")
                            .put("title", product[1] + " (Sherlock)").put("description", "More cases to solve").toString());
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (owned.containsKey(sku)) {
            return response(7);
        }
        Intent buy = new Intent(BUY_ACTION).putExtra("productId", sku).putExtra("developerPayload", developerPayload);
        Bundle bundle = response(0);
        // One request code a product, so each buy screen is its own and not the first one's.
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), sku.hashCode(), buy,
                PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        // Signatures go under INAPP_DATA_SIGNATURE and the list is empty; Play gives one signature
        // per purchase under INAPP_DATA_SIGNATURE_LIST.
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE", new ArrayList<>());
        return bundle;
    }

    /**
     * Always 8 (item not owned), and nothing is consumed or removed from owned; Play consumes an
     * owned purchase and answers 0.
     */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 3;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type,
            String developerPayload) {
        return response(3);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload,
            Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return 0;
    }
}
