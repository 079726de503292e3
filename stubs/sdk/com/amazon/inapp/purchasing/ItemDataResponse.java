/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ItemDataResponse {
    public enum ItemDataRequestStatus { SUCCESSFUL, SUCCESSFUL_WITH_UNAVAILABLE_SKUS, FAILED }

    private final ItemDataRequestStatus status;
    private final Map<String, Item> items;

    ItemDataResponse(ItemDataRequestStatus status, Map<String, Item> items) {
        this.status = status;
        this.items = items;
    }

    public ItemDataRequestStatus getItemDataRequestStatus() { return status; }

    /**
     * Always empty here, whereas the SDK lists the SKUs it could not find.
     */
    public Set<String> getUnavailableSkus() { return Collections.emptySet(); }

    public Map<String, Item> getItemData() { return items; }
}
