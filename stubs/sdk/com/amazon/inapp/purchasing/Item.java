/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

public class Item {
    public enum ItemType { CONSUMABLE, ENTITLED, SUBSCRIPTION }

    private final String sku;

    Item(String sku) { this.sku = sku; }

    public String getSku() { return sku; }

    /**
     * The SKU stands as the title here, unlike the SDK, which gives the store's title.
     */
    public String getTitle() { return sku; }

    public String getDescription() { return ""; }

    public String getPrice() { return ""; }

    public ItemType getItemType() { return ItemType.ENTITLED; }
}
