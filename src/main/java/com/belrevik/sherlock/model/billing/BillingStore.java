/*
 * Lists the billing stores; purchase code compares StoreFactory's store type against TENCENT to
 * decide whether to log analytics.
 */
package com.belrevik.sherlock.model.billing;

public enum BillingStore {
    AMAZON, GOOGLE, TENCENT

}
