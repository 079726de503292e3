/*
 * Receives the result of binding the billing service and hands it to the GooglePlayBilling owner
 * reached through its ServiceBindThread. A connect stores the service interface and starts the
 * product and purchase queries. A disconnect clears it and reports the connect error.
 */
package com.belrevik.sherlock.model.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final ServiceBindThread thread;

    BillingServiceConnection(ServiceBindThread thread) {
        this.thread = thread;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.thread.owner.billingService = (IInAppBillingService.Stub.asInterface(service));
        this.thread.owner.queryPurchases();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.thread.owner.billingService = null;
        this.thread.owner.showConnectError();
    }
}
