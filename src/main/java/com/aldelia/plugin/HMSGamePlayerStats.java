/*
 * Fetches the signed-in player's game statistics from the HMS games service and forwards them as
 * JSON to the native side. The client is built from mHWId on first use and cached, so a request
 * made before mHWId is set returns without any reply. Success sends a statistics result with code
 * 0; failure passes code 1 to handleException.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatisticsClient;

import org.json.JSONObject;

public class HMSGamePlayerStats extends HMSBase {

    private static final String TAG = "HMSGamePlayerStats";

    private GamePlayerStatisticsClient mClient = null;

    public HMSGamePlayerStats(Context context) {
        super(context);
    }

    // native api

    public void reqGamePlayerStatistics(boolean fresh) {
        // getClient also stores the client in mClient, which is why the next line can use the
        // field directly.
        if (null == getClient()) {
            return;
        }

        mClient.getGamePlayerStatistics(fresh).addOnSuccessListener(new OnSuccessListener<GamePlayerStatistics>() {
            @Override
            public void onSuccess(GamePlayerStatistics statistics) {
                // A null statistics object ends the call with nothing sent, so the native side
                // gets neither a success nor a failure result.
                if (null == statistics) {
                    return;
                }

                HMSResult result = HMSResult.createGamePlayerStatsResult(HMSResult.TYPE_GAMEPLAYERSTATS_INFO, 0);

                JSONObject obj = HMSUtils.gamePlayerStatistics2Json(statistics);
                // If conversion yields null, the code 0 result still goes out, without jsonInfo
                // set here.
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }

                sendToNative(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createGamePlayerStatsResult(HMSResult.TYPE_GAMEPLAYERSTATS_INFO, 1));
            }
        });
    }

    // helper

    private GamePlayerStatisticsClient getClient() {
        if (null == mClient) {
            if (null == mHWId) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }
            mClient = Games.getGamePlayerStatsClient(getActivity(), mHWId);
        }
        return mClient;
    }
}
