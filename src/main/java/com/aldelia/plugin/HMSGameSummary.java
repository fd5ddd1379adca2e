/*
 * Requests the game's summary from the HMS games service, either from the server or from the
 * locally held copy, and forwards it as JSON to the native side. The client is created from mHWId
 * on first use and cached, and a call made before mHWId is set returns without any reply. Success
 * reports a game-summary result with code 0; failure routes code 1 through handleException.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.GameSummaryClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.gamesummary.GameSummary;

import org.json.JSONObject;

public class HMSGameSummary extends HMSBase{

    private static final String TAG = "HMSGameSummary";

    private GameSummaryClient mClient = null;

    public HMSGameSummary(Context context) {
        super(context);
    }

    // native api

    public void reqGameSummary(boolean online) {

        GameSummaryClient cli = getClient();
        if (null == cli) {
            return;
        }

        Task<GameSummary> task = null;
        // true asks the service with getGameSummary; false reads getLocalGameSummary instead.
        if (online) {
            task = cli.getGameSummary();
        }
        else {
            task = cli.getLocalGameSummary();
        }

        task.addOnSuccessListener(new OnSuccessListener<GameSummary>() {
            @Override
            public void onSuccess(GameSummary gameSummary) {
                // A null summary is dropped without reporting anything back to the native side.
                if (null == gameSummary) {
                    return;
                }

                HMSResult result = HMSResult.createGameSummaryResult(HMSResult.TYPE_GAMESUMMARY_INFO, 0);

                JSONObject obj = HMSUtils.gameSummary2Json(gameSummary);
                // If conversion yields null, the result is still sent with code 0, without
                // jsonInfo set here.
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }

                sendToNative(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createGameSummaryResult(HMSResult.TYPE_GAMESUMMARY_INFO, 1));
            }
        });
    }

    // helper

    private GameSummaryClient getClient() {
        if (null == mClient) {
            if (null == mHWId) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }
            mClient = Games.getGameSummaryClient(getActivity(), mHWId);
        }
        return mClient;
    }
}
