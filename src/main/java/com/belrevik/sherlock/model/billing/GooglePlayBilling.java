/*
 * Sells case groups through the Google Play In-app Billing v3 service. attach loads the catalog
 * and binds the service on a ServiceBindThread. Once connected, queryPurchases loads prices for
 * every catalog id, and queryPurchasedItems unlocks owned groups and then reports ready.
 * startPurchase launches the store's buy screen, and the result comes back through
 * onActivityResult, where the developer payload is checked before the purchase is recorded.
 */
package com.belrevik.sherlock.model.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayBilling extends PurchaseManager {
    /**
     * Set by BillingServiceConnection on connect and cleared on disconnect; every service call
     * here needs it non-null.
     */
    IInAppBillingService billingService;
    ServiceConnection serviceConnection;

    /**
     * Each DETAILS_LIST entry is a JSON string whose productId must be a catalog key, because
     * setProductDetails looks it up in caseGroups; a malformed entry is rethrown unchecked.
     */
    private void loadProductDetails(Bundle skuDetails) {
        ArrayList<String> arrayList = skuDetails
                .getStringArrayList("DETAILS_LIST");

        try {
            for (String response : arrayList) {
                JSONObject object = new JSONObject(response);
                String productId = object.getString("productId");
                String price = object.getString("price");
                String currency = object.getString("price_currency_code");
                String title = object.getString("title");
                String description = object.getString("description");
                // Keeps the text before " (Sher", so "Three Cases (Sherlock)" becomes "Three
                // Cases"; a title without that text stays whole.
                title = title.split(" \\(Sher")[0];
                setProductDetails(productId, title, description, price, currency);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 4839 is the request code startPurchase sends with the buy intent, so every other
        // activity result is ignored here.
        if (requestCode == 4839) {
            int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == Activity.RESULT_OK) {
                if (purchaseData == null) {
                    showInternetError();
                } else {
                    try {
                        JSONObject jo = new JSONObject(purchaseData);
                        String productId = jo.getString("productId");
                        // The payload is recomputed from the returned product id and must equal
                        // the one the store echoes back from getBuyIntent.
                        String payload = buildDeveloperPayload(productId);
                        String jPayload = jo.getString("developerPayload");
                        if (payload.equals(jPayload)) {
                            onPurchaseSuccess(productId);
                            if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
                                AnalyticsEvents.logIapPurchase(productId);
                            }
                        } else {
                            throw new RuntimeException("data mismatch " + productId + " " + jPayload + " " + payload);
                        }
                    } catch (JSONException e) {
                        showInternetError();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCancelled();
            }
        }
    }

    // Hash of the product id, sent as developer payload and checked on return
    private String buildDeveloperPayload(String productId) {
        // Guava SHA-256 of a fixed prefix plus the id in UTF-8, rendered as hex. Because it is
        // deterministic, startPurchase and onActivityResult compute the same value.
        return com.google.common.hash.Hashing.sha256().hashString("sup! " + productId, com.google.common.base.Charsets.UTF_8).toString();
    }

    @Override
    public void attach(Activity act) {
        super.attach(act);
        caseGroups = ProductCatalog.loadCatalog(act);
        // The catalog above must already be loaded, since the connect callback on this thread's
        // binding queries prices for its keys.
        new ServiceBindThread(this, act).start();
    }

    @Override
    public void startPurchase(String productId, PurchaseCallback callback) {
        super.startPurchase(productId, callback);
        Bundle buyIntentBundle;
        try {
            // Asks for a buy intent with API version 3, type inapp, and the hashed payload that
            // onActivityResult later compares.
            buyIntentBundle = billingService.getBuyIntent(3, activity
                    .getPackageName(), productId, "inapp", buildDeveloperPayload(productId));
        } catch (RemoteException e) {
            showInternetError();
            return;
        }
        int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
        switch (responseCode) {
            // Code 0 launches the store's purchase screen. Its result arrives in the hosting
            // activity's onActivityResult, which must pass it to this manager with request code
            // 4839.
            case 0:
                PendingIntent pending = buyIntentBundle.getParcelable("BUY_INTENT");
                try {
                    activity.startIntentSenderForResult(pending.getIntentSender(), 4839, new Intent(), 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 1:
                onCancelled();
                break;
            // Code 7, item already owned, is recorded as a successful purchase; code 1, user
            // cancelled, goes to the callback's onCancelled.
            case 7:
                onPurchaseSuccess(productId);
                break;
            default:
                Log.wtf(getClass().getCanonicalName(), "error " + responseCode);
                showError("Error purchasing item. Please try again.");
        }
    }

    /**
     * Called from the service connection once billingService is set. Every catalog key is sent in
     * one getSkuDetails request; on success the titles and prices are filled in and free groups
     * are marked purchased.
     */
    final void queryPurchases() {
        ArrayList<String> productIds = new ArrayList(this.caseGroups.keySet());
        Bundle requestBundle = new Bundle();
        requestBundle.putStringArrayList("ITEM_ID_LIST", productIds);
        Bundle response;
        try {
            response = billingService.getSkuDetails(3, activity.getPackageName(),
                    "inapp", requestBundle);
        } catch (RemoteException e) {
            showInternetError();
            return;
        }
        int code = response.getInt("RESPONSE_CODE");
        switch (code) {
            case 0:
                loadProductDetails(response);
                break;
            // On failure the network error is shown, which also reports ready with the
            // connect-error message.
            default:
                showInternetError();
                break;
        }
        // Owned items are queried whatever the result, and that step's notifyFinished reports
        // ready again with a null message.
        queryPurchasedItems();
    }

    public void queryPurchasedItems() {
        Bundle ownedItems;
        try {
            ownedItems = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            // A remote failure returns before notifyFinished, so this path sends no ready report.
            return;
        }
        int response = ownedItems.getInt("RESPONSE_CODE");
        if (response == 0) {
            ArrayList<String> ownedSkus = ownedItems
                    .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = ownedItems
                    .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems
                    .getStringArrayList("INAPP_DATA_SIGNATURE");
            String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            // The data and sku lists are read by the same index, so they must be the same length,
            // and each sku must be a catalog key for markPurchased.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                String sku = ownedSkus.get(i);
                markPurchased(sku);
            }
        }
        notifyFinished();
    }

    @Override
    public void onDestroy() {
        if (this.serviceConnection != null) {
            activity.unbindService(this.serviceConnection);
        }
        super.onDestroy();
    }
}
