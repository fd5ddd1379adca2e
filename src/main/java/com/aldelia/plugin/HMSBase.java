/*
 * Shared base for the HMS feature classes. It holds the context and the static signed-in HWId,
 * resolves the Activity, and carries the reporting path that every subclass uses. handleException
 * fills in a failure result, and sendToNative emits results to native code on the GL thread.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.aldelia.jnibridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the HMS feature classes. It registers with AldeLia on construction, and its lifecycle
 * hooks do nothing unless overridden.
 */
public class HMSBase implements PluginListener {

    protected Context mCtx;
    /**
     * Static, so one signed-in HWId is seen by every instance; HMSArchive cannot build its client
     * while this is null.
     */
    protected static AuthHuaweiId mHWId;

    public HMSBase(Context ctx) {
        mCtx = ctx;
        AldeLia.addListener(this);
    }

    public void configure(JSON json) {

    }

    public void init() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onActivityResult(int reqCode, int resultCode, Intent intent) {
        return false;
    }

    /**
     * Returns the context only when it is an Activity, and null otherwise.
     */
    Activity getActivity() {
        if (null == mCtx) {
            return null;
        }
        if (mCtx instanceof Activity) {
            return (Activity) mCtx;
        }
        return null;
    }

    /**
     * An ApiException keeps its message and sets rst's value to the API status code. Any other
     * exception gets a prefixed message and value 1. Either way, jsonInfo becomes {"error": msg}
     * and the result is sent.
     */
    protected void handleException(Exception e, HMSResult rst) {
        JSONObject jobj = new JSONObject();
        String msg = "";
        if (e instanceof ApiException) {
            ApiException ae = (ApiException) e;
            msg = ae.getMessage();
            rst.setValue(ae.getStatusCode());
        } else {
            msg = "Exception message:" + e.getMessage();
            rst.setValue(1);
        }
        try {
            jobj.put("error", msg);
        } catch (JSONException je) {
        }
        rst.jsonInfo = jobj.toString();
        sendToNative(rst);
    }

    void sendToNative(final HMSResult rst) {
        // Emission is posted through AldeLia.runOnGLThread, so native listeners receive rst.event
        // and rst on the GL thread rather than on the caller's thread.
        AldeLia.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeBridge.emit(rst.event, rst);
            }
        });
    }


    protected void logd(String tag, String fmt, Object ...args) {
        AldeliaLog.d(tag, fmt, args);
    }


    protected void loge(String tag, String fmt, Object ...args) {
        AldeliaLog.e(tag, fmt, args);
    }
}
