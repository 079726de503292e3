/*
 * Picks the billing implementation and the store type by comparing a fixed store name against
 * Tencent and Amazon. As written the name is Google, so createStore returns a new
 * GooglePlayBilling and getStoreType returns GOOGLE on every call. The download service uses
 * getStoreType to choose its download URL.
 */
package com.belrevik.sherlock.config;

import com.belrevik.sherlock.model.billing.AmazonStore;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.billing.GooglePlayBilling;
import com.belrevik.sherlock.model.billing.PurchaseManager;
import com.belrevik.sherlock.model.billing.TencentBillingManager;

public class StoreFactory {

    // The target store is fixed in the build, so only one branch can match.
    public static PurchaseManager createStore() {

        if ("Google".equals("Tencent"))
            return new TencentBillingManager();
        else if ("Google".equals("Amazon"))
            return new AmazonStore();
        else
            return new GooglePlayBilling();
    }

    public static BillingStore getStoreType() {
        if ("Google".equals("Tencent"))
            return BillingStore.TENCENT;
        else if ("Google".equals("Amazon"))
            return BillingStore.AMAZON;
        else
            return BillingStore.GOOGLE;
    }
}
