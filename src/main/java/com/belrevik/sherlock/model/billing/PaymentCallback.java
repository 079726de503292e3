/*
 * Receives Unipay results for the carriers whose initApi branch registers it. Flag 0 records
 * success for currentProductId and flag 2 only shows a toast. Flag 1 is ignored, and any other
 * flag shows msg and cancels.
 */
package com.belrevik.sherlock.model.billing;

import android.widget.Toast;

import com.tencent.unipay.offline.TencentUnipayCallBack;

class PaymentCallback implements TencentUnipayCallBack {
    final TencentBillingManager manager;

    PaymentCallback(TencentBillingManager manager) {
        this.manager = manager;
    }

    /**
     * 支付回调结果
     * 
     * @param flag 为 0 时收费成功,为 2 时短信发送超时
     * @param msg 支付结果信息
     */
    public void OnResult(int flag, String msg) {
        if (flag == 0) {
            Toast.makeText(this.manager.activity, "支付成功", Toast.LENGTH_SHORT).show();
            manager.onPurchaseSuccess(this.manager.currentProductId);
        } else if (flag == 2) {
            Toast.makeText(this.manager.activity, "短信发送超时", Toast.LENGTH_SHORT).show();
        } else if (flag != 1) {
            Toast.makeText(this.manager.activity, msg + "-非0", Toast.LENGTH_SHORT).show();
            manager.onCancelled();
        }
    }
}
