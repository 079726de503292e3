/*
 * Binds the store's billing service off the calling thread. It stores the connection on the
 * GooglePlayBilling owner before binding, so onDestroy can unbind it.
 */
package com.belrevik.sherlock.model.billing;

import android.app.Activity;
import android.content.Intent;

class ServiceBindThread extends Thread {
    final GooglePlayBilling owner;
    final Activity activity;

    ServiceBindThread(GooglePlayBilling owner, Activity act) {
        this.owner = owner;
        this.activity = act;
    }

    @Override
    public void run() {
        super.run();
        this.owner.serviceConnection = new BillingServiceConnection(this);
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        // A service is bound by explicit intent only, so the store's package is named.
        serviceIntent.setPackage("com.android.vending");
        // Flag 1 is BIND_AUTO_CREATE, which starts the service if it is not running; the binding
        // result arrives in BillingServiceConnection.
        this.activity.bindService(serviceIntent, this.owner.serviceConnection, 1);
    }
}
