/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

import java.util.Set;

public class PurchaseUpdatesResponse {
    public enum PurchaseUpdatesRequestStatus { SUCCESSFUL, FAILED }

    private final PurchaseUpdatesRequestStatus status;
    private final Set<Receipt> receipts;

    PurchaseUpdatesResponse(PurchaseUpdatesRequestStatus status, Set<Receipt> receipts) {
        this.status = status;
        this.receipts = receipts;
    }

    public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() { return status; }

    public Set<Receipt> getReceipts() { return receipts; }
}
