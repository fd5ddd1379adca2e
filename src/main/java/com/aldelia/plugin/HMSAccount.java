/*
 * Runs a silent HMS sign-in with the game auth parameters and reports the outcome to native code
 * through sendToNative. On success the account goes into the shared mHWId before the report, so
 * native code reacting to the result can call the other plug-ins at once. On failure the message
 * is logged and false is reported, and mHWId is left as it was.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Signs in to HMS. The signed-in account is stored in mHWId, where every other plug-in's client
 * reads it. The result carries only bVal: true when signed in.
 */
public class HMSAccount extends HMSBase {

    private static final String TAG = "HMSAccount";

    public HMSAccount(Context ctx) {
        super(ctx);
    }

    // native api
    public void signIn() {
        // getActivity() comes from HMSBase. AccountTest shows that an account built on the
        // application context reports a failed sign-in from this call.
        HuaweiIdAuthManager.getService(getActivity(), HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                        mHWId = authHuaweiId;
                        sendToNative(HMSResult.createAccountResult(true));
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        loge(TAG, "sign in failed: %s", e.getMessage());
                        sendToNative(HMSResult.createAccountResult(false));
                    }
                });
    }
}
