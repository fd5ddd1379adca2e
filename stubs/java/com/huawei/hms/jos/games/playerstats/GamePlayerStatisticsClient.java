/*
 * Stand-in for HMS Core's player statistics client (no reachable registry serves HMS Core): the
 * figures come from the sessions begun and ended through PlayersClient.
 */
package com.huawei.hms.jos.games.playerstats;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.GameClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class GamePlayerStatisticsClient extends GameClient {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public GamePlayerStatisticsClient(Activity activity, AuthHuaweiId id) {
        super(activity, id);
    }

    public Task<GamePlayerStatistics> getGamePlayerStatistics(boolean isRealTime) {
        // isRealTime is ignored and the figures are always recomputed from the sessions, unlike
        // HMS Core, which uses it to choose fresh or cached figures.
        return call(() -> {
            int ended = 0;
            long played = 0;
            long lastBegin = -1;
            for (long[] session : mService.sessions.values()) {
                lastBegin = Math.max(lastBegin, session[0]);
                if (0 != session[1]) {
                    ++ended;
                    played += session[1] - session[0];
                }
            }
            float average = 0 == ended ? 0 : played / 60000f / ended;
            int days = lastBegin < 0 ? -1 : (int) ((System.currentTimeMillis() - lastBegin) / DAY);
            return new GamePlayerStatistics(mService.sessions.size(), average, days);
        });
    }
}
