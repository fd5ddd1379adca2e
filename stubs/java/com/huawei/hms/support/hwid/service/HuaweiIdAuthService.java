/*
 * Stand-in for HMS Core's sign-in (no reachable registry serves HMS Core; sign-in services are not
 * rebuilt here). It signs in the device's one local account, made once per process and named after
 * the device, and refuses when it gets no Activity.
 */
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.os.Build;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public class HuaweiIdAuthService {

    public static final int SIGN_IN_FAILED = 2010;

    private static final AuthHuaweiId LOCAL_ACCOUNT = new AuthHuaweiId(UUID.randomUUID().toString(), Build.MODEL);

    private final Activity mActivity;

    public HuaweiIdAuthService(Activity activity) {
        mActivity = activity;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        if (null == mActivity) {
            return Task.failed(new ApiException(SIGN_IN_FAILED, "sign-in needs an Activity"));
        }
        // Succeeds on every call given an Activity, unlike HMS Core, whose silent sign-in fails
        // until the user has signed in.
        return Task.succeeded(LOCAL_ACCOUNT);
    }
}
