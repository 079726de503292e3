/*
 * Posts the manager's checkTask to its handler, so the carrier dispatch runs on the handler's
 * thread.
 */
package com.belrevik.sherlock.model.billing;

class StartCheckThread extends Thread {
    final TencentBillingManager manager;

    StartCheckThread(TencentBillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.handler.post(manager.checkTask);
    }
}
