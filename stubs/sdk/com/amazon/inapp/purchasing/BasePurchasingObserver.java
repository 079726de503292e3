/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

import android.content.Context;

public class BasePurchasingObserver {
    public BasePurchasingObserver(Context context) {}

    public void onSdkAvailable(boolean sandboxMode) {}

    public void onGetUserIdResponse(GetUserIdResponse response) {}

    public void onItemDataResponse(ItemDataResponse response) {}

    public void onPurchaseResponse(PurchaseResponse response) {}

    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {}
}
