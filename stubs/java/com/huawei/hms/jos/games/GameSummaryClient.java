/*
 * Stand-in for HMS Core's game summary client (no reachable registry serves HMS Core). Online, the
 * summary is built from the app and the service's rankings, with no icon Uri for an app without an
 * icon; locally, it is the last one fetched online.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class GameSummaryClient extends GameClient {

    GameSummaryClient(Activity activity, AuthHuaweiId id) {
        super(activity, id);
    }

    /**
     * The summary is built from the local ApplicationInfo and the count of rankings; HMS Core
     * fetches it from its servers.
     */
    public Task<GameSummary> getGameSummary() {
        return call(() -> {
            ApplicationInfo app = mActivity.getApplicationInfo();
            Uri icon = 0 == app.icon ? null : Uri.parse("android.resource://" + app.packageName + "/" + app.icon);
            String name = String.valueOf(app.loadLabel(mActivity.getPackageManager()));
            mService.gameSummary = new GameSummary(app.packageName, name, mService.scores.size(), icon);
            return mService.gameSummary;
        });
    }

    public Task<GameSummary> getLocalGameSummary() {
        return call(() -> {
            if (null == mService.gameSummary) {
                throw new ApiException(NOT_FOUND, "no game summary fetched yet");
            }
            return mService.gameSummary;
        });
    }
}
