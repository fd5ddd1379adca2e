/*
 * Stand-in for HMS Core's sign-in (no reachable registry serves HMS Core): the signed-in account.
 */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {

    private final String mOpenId;
    private final String mDisplayName;

    public AuthHuaweiId(String openId, String displayName) {
        mOpenId = openId;
        mDisplayName = displayName;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
