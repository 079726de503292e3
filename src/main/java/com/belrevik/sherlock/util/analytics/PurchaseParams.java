/*
 * Parameter map that its constructor fills with a single product_id entry; the same value is also
 * kept in a field.
 */
package com.belrevik.sherlock.util.analytics;

import java.util.HashMap;

final class PurchaseParams
extends HashMap<String, String> {
    final String productId;

    PurchaseParams(String productId) {
        this.productId = productId;
        put("product_id", productId);
    }
}
