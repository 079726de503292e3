/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

public class Receipt {
    private final String sku;

    Receipt(String sku) { this.sku = sku; }

    public String getSku() { return sku; }

    /**
     * Empty here; the SDK gives the purchase's token.
     */
    public String getPurchaseToken() { return ""; }

    public Item.ItemType getItemType() { return Item.ItemType.ENTITLED; }
}
