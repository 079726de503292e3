/*
 * Adapts the purchase manager to the Amazon in-app purchasing SDK. attach loads the product
 * catalog into caseGroups and registers the observer, so it must run before validateSkus, which
 * asks the SDK for item data on those SKUs. The observer calls back into this store with the
 * results.
 */
package com.belrevik.sherlock.model.billing;

import android.app.Activity;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingManager;

public class AmazonStore extends PurchaseManager
{
	String userId;
	public boolean sdkAvailable = false;
	
  final void validateSkus()
  {
    PurchasingManager.initiateItemDataRequest(caseGroups.keySet());
    Log.d(getClass().getCanonicalName(), "validating skus with amazone!!");
  }

  @Override
  public void onStart()
  {
    super.onStart();
    PurchasingManager.initiateGetUserIdRequest();

  }

  @Override
  public void attach(Activity activity)
  {
    super.attach(activity);
    caseGroups = ProductCatalog.loadCatalog(activity);
    PurchasingManager.registerObserver(new AmazonStoreObserver(this, activity));
  }

  @Override
  public void startPurchase(String sku, PurchaseCallback callback)
  {
    super.startPurchase(sku, callback);
    PurchasingManager.initiatePurchaseRequest(sku);
  }
  
  @Override
  protected void showConnectError()
  {
	  	// sdkAvailable holds the sandbox flag the observer received, so in sandbox mode a tester
	  	// setup message replaces the normal connect error.
	  	if(sdkAvailable)
	  	{
	  		notifyReady("This is a test build in sandbox mode.\n\nPlease install Amazon App Tester and copy over the amazon.sdktester.json file.");
	  	}
	  	else
	  	{
	  	  super.showConnectError();
	  	}
	  	
  }
}
