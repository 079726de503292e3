/*
 * Runs when posted to the manager's handler at purchase start, and calls the TencentBillingManager
 * hook matching the gameBase value that initApi chose for the carrier.
 */
package com.belrevik.sherlock.model.billing;

class GameBaseDispatcher implements Runnable {
    final TencentBillingManager manager;

    GameBaseDispatcher(TencentBillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        switch (this.manager.gameBase) {
            
            /**
             * 按运营商类型分发
             */
            
            case 11:// 移动
                this.manager.onMobileGame();
                break;
            case 1:// 联通
                this.manager.onUnicomGame();
                break;
            case 20:// 电信
                this.manager.onTelecomGame();
                break;
            // Any other value takes the same path as 11.
            default:
                this.manager.onMobileGame();
                break;
        }
    }
}
