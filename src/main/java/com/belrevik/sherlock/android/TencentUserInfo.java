/*
 * Holds a Tencent user's id and names; when the MSDK helper judges the display name empty, the
 * nickname is used in its place.
 */
package com.belrevik.sherlock.android;

import com.tencent.msdk.tools.CommonUtil;

class TencentUserInfo {
    public String userId;
    public String nickname;
    public String displayName;

    public TencentUserInfo(String userId, String nickname, String displayName) {
        this.userId = userId;
        this.nickname = nickname;
        if (CommonUtil.ckIsEmpty(displayName)) {
            this.displayName = nickname;
        } else {
            this.displayName = displayName;
        }
    }
}
