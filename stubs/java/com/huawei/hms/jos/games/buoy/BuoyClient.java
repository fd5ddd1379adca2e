/*
 * Stand-in for HMS Core's floating window (no reachable registry serves HMS Core). No window can
 * be drawn here, so it logs each change of its state under the tag BuoyClient.
 */
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {

    private static final String TAG = "BuoyClient";

    public void showFloatWindow() {
        Log.i(TAG, "float window shown");
    }

    public void hideFloatWindow() {
        Log.i(TAG, "float window hidden");
    }
}
