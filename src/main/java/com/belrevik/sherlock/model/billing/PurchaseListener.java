/*
 * Told when store loading ends; status is null on success or an error text.
 */
package com.belrevik.sherlock.model.billing;

public interface PurchaseListener {
    void onReady(String status);
}
