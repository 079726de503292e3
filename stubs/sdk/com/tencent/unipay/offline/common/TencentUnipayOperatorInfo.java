/* Stand-in for Tencent Unipay offline (carrier billing service): it initialises and never takes a payment. */
package com.tencent.unipay.offline.common;

import android.app.Activity;

public class TencentUnipayOperatorInfo {
    public TencentUnipayOperatorInfo(Activity activity) {}

    /** 0 = China Mobile, 1 = Telecom, 2 = Unicom. */
    public int getOperator() { return 0; }
}
