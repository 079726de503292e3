/*
 * Maps a Unipay mobile payment result onto TencentBillingManager. Type 1 records success for
 * currentProductId, type 2 only shows a failure toast, and any other type counts as a
 * cancellation. Every outcome shows a toast on the manager's activity.
 */
package com.belrevik.sherlock.model.billing;

import android.widget.Toast;

import com.tencent.unipay.offline.TencentUnipayHEMobilepayCallBack;

class MobilepayCallback implements TencentUnipayHEMobilepayCallBack {
    final TencentBillingManager manager;

    MobilepayCallback(TencentBillingManager manager) {
        this.manager = manager;
    }

    public void onResult(int type, String itemDesc, Object passback) {
        String resMsg = "";
        switch (type) {
            case 1:
                resMsg = "购买道具："+"[" + itemDesc + "] 成功";
                manager.onPurchaseSuccess(this.manager.currentProductId);
                break;
            case 2:
                resMsg = "购买道具："+"[" + itemDesc + "] 失败";
                break;
            default:
                resMsg = "购买道具："+"[" + itemDesc + "] 取消";
                manager.onCancelled();
                break;
        }
        Toast.makeText(this.manager.activity, resMsg, Toast.LENGTH_SHORT).show();
    }
}
