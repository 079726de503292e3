/* Stand-in for Tencent Unipay offline (carrier billing service): it initialises and never takes a payment. */
package com.tencent.unipay.offline;

public interface TencentUnipayCallBack {
    void OnResult(int flag, String msg);
}
