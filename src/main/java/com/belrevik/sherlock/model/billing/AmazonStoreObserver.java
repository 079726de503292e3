/*
 * Receives asynchronous Amazon SDK responses and drives the store through its startup chain. SDK
 * availability triggers a user id request, a successful user id triggers SKU validation, item data
 * is copied into the store, and the full purchase history is then requested. Entitled receipts
 * from that history mark SKUs as purchased before the store is told it has finished. Failures
 * route to the store's connect or internet error handlers.
 */
package com.belrevik.sherlock.model.billing;

import android.content.Context;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.GetUserIdResponse.GetUserIdRequestStatus;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

import java.util.Map;
import java.util.Set;

class AmazonStoreObserver extends BasePurchasingObserver
{

  final AmazonStore store;

  AmazonStoreObserver(AmazonStore store, Context context)
  {
    super(context);
    this.store = store;
  }

  @Override
  public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse)
  {
    super.onGetUserIdResponse(getUserIdResponse);
    if (getUserIdResponse.getUserIdRequestStatus() == GetUserIdRequestStatus.SUCCESSFUL)
    {

      store.userId = getUserIdResponse.getUserId();
      // A successful response stores the user id and then starts SKU validation; any other status
      // shows the connect error.
      store.validateSkus();

    }
    else
    {
      store.showConnectError();
    }
  }

  @Override
  public void onItemDataResponse(ItemDataResponse ir)
  {

    super.onItemDataResponse(ir);

    switch (ir.getItemDataRequestStatus())
    {
      // Unavailable SKUs are only logged; falling through lets the available items still be
      // registered.
      case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
        Set<String> skus = ir.getUnavailableSkus();
        for (String sku : skus)
        {
          Log.d(getClass().getCanonicalName(), "unavailable sku " + sku);
        }
        // falls through to register the available items

      case SUCCESSFUL:
        Map<String, Item> itemData = ir.getItemData();

        for (String s : itemData.keySet())
        {
          Item i = itemData.get(s);
          Log.d(getClass().getCanonicalName(),
              String.format("Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                  i.getTitle(), i.getItemType(), i.getSku(), i.getPrice(), i.getDescription()));
          store.setProductDetails(i.getSku(), i.getTitle(), i.getDescription(), i.getPrice(), "");
        }
        // falls through to request the purchase history

      default:
        // Every status except FAILED ends here and requests all purchase updates from the
        // beginning; FAILED sits after the break, so fall-through never reaches it.
        PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
        break;
      case FAILED:
        store.showConnectError();
        break;
    }

  }

  @Override
  public void onPurchaseResponse(PurchaseResponse purchaseResponse)
  {

    super.onPurchaseResponse(purchaseResponse);

    final PurchaseRequestStatus status = purchaseResponse.getPurchaseRequestStatus();
    switch (status)
    {
      case SUCCESSFUL:
        // SUCCESSFUL is the one status that marks the SKU purchased; the others are logged and
        // change nothing.
        final Receipt receipt = purchaseResponse.getReceipt();
        receipt.getItemType();
        final String purchaseSku = receipt.getSku();
        receipt.getPurchaseToken();
        store.markPurchased(purchaseSku);
        break;
      case ALREADY_ENTITLED:
        Log.d(getClass().getCanonicalName(), "onPurchaseResponse ALREADY_ENTITLED");

        break;
      case INVALID_SKU:
        Log.d(getClass().getCanonicalName(), "INVALID_SKU");

        break;
      case FAILED:
        Log.d(getClass().getCanonicalName(), "onPurchaseResponse FAILED");

        break;
    }

    // Whatever the status, the full purchase history is requested again, so entitlements are
    // re-synced after every purchase attempt.
    PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
  }

  @Override
  public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse updateResponse)
  {
    super.onPurchaseUpdatesResponse(updateResponse);

    switch (updateResponse.getPurchaseUpdatesRequestStatus())
    {
      case SUCCESSFUL:
        for (final Receipt receipt : updateResponse.getReceipts())
        {
          switch (receipt.getItemType())
          {
            case ENTITLED:
              // ENTITLED receipts are marked; every other item type is skipped.
              store.markPurchased(receipt.getSku());
              break;
            default:
              break;
          }
        }
        // notifyFinished runs after all receipts are processed, even when there are none.
        store.notifyFinished();
        break;
      case FAILED:
        store.showInternetError();
        break;
      default:
        break;
    }

  }

@Override
public void onSdkAvailable(boolean sandboxMode) {
	super.onSdkAvailable(sandboxMode);
	// The sandbox flag is recorded before the user id request, so showConnectError can choose its
	// message.
	store.sdkAvailable = sandboxMode;
	PurchasingManager.initiateGetUserIdRequest();
}

}
