/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PurchasingManager {
    private static BasePurchasingObserver observer;

    public static void registerObserver(BasePurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
        // Answers at once inside this call, with sandbox false; the SDK answers later through the
        // observer.
        observer.onSdkAvailable(false);
    }

    public static void initiateGetUserIdRequest() {
        observer.onGetUserIdResponse(new GetUserIdResponse(GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, "local-user"));
    }

    public static void initiateItemDataRequest(Set<String> skus) {
        Map<String, Item> items = new HashMap<String, Item>();
        for (String sku : skus) {
            items.put(sku, new Item(sku));
        }
        // Every asked SKU comes back as available item data.
        observer.onItemDataResponse(new ItemDataResponse(ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL, items));
    }

    /** Nothing is ever paid for. */
    public static void initiatePurchaseRequest(String sku) {
        observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED, null));
    }

    public static void initiatePurchaseUpdatesRequest(Offset offset) {
        observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, new HashSet<Receipt>()));
    }
}
