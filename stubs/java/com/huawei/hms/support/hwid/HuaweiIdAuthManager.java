/*
 * Stand-in for HMS Core's sign-in (no reachable registry serves HMS Core; sign-in services are not
 * rebuilt here).
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        // The params are dropped, unlike HMS Core, which signs in with what they ask for.
        return new HuaweiIdAuthService(activity);
    }
}
