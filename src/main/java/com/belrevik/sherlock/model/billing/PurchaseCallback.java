/*
 * Reports the outcome of a startPurchase call; PurchaseManager keeps only the latest callback.
 */
package com.belrevik.sherlock.model.billing;

public interface PurchaseCallback {
    void onSuccess();
    void onError(String errorMessage);
    void onCancelled();
}
