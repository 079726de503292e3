/* Stand-in for Tencent Unipay offline (carrier billing service): it initialises and never takes a payment. */
package com.tencent.unipay.offline;

import android.app.Activity;

public class TencentUnipayAPI {
    public TencentUnipayAPI(Activity activity) {}

    public void setMobileGameBase(int base) {}

    public void setUnicomGameBase(int base) {}

    public void setTelecomGameBase(int base) {}

    public void setTencentUnipayMobileHEParams(String gameName, String company, String phone) {}

    public void setCallBack(TencentUnipayCallBack callBack) {}

    public void init(int mode) {}

    public void destory() {}
}
