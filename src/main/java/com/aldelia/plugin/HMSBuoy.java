/*
 * Shows or hides the HMS floating buoy window. The requested state is kept in mShow, so onResume
 * shows the window again when it was switched on.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;

public class HMSBuoy extends HMSBase {

    private BuoyClient mClient;
    private boolean mShow;

    public HMSBuoy(Context ctx) {
        super(ctx);

    }

    public void setShowFlag(boolean show) {
        mShow = show;
        if (mShow) {
            showBuoy();
        } else {
            hideBuoy();
        }
    }

    private void showBuoy() {
        if (!mShow) {
            return;
        }
        if (null == mClient) {
            // The buoy client is created lazily on the first show, so hideBuoy does nothing before
            // then.
            mClient = Games.getBuoyClient(getActivity());
        }
        if (null == mClient) {
            return;
        }
        mClient.showFloatWindow();
    }

    private void hideBuoy() {
        if (null == mClient) {
            return;
        }
        mClient.hideFloatWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        showBuoy();
    }
}
