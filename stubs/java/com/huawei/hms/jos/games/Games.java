/*
 * Stand-in for HMS Core's game service (no reachable registry serves HMS Core). The clients work
 * in memory on one GameService per application, bound to the signed-in account's player; with no
 * account, every call fails as not signed in.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatisticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {

    /**
     * The activity is ignored and the buoy client is not bound to it, unlike in HMS Core.
     */
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static EventsClient getEventsClient(Activity activity, AuthHuaweiId id) {
        return new EventsClient(activity, id);
    }

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId id) {
        return new PlayersClient(activity, id);
    }

    public static RankingsClient getRankingsClient(Activity activity, AuthHuaweiId id) {
        return new RankingsClient(activity, id);
    }

    public static ArchivesClient getArchiveClient(Activity activity, AuthHuaweiId id) {
        return new ArchivesClient(activity, id);
    }

    public static GameSummaryClient getGameSummaryClient(Activity activity, AuthHuaweiId id) {
        return new GameSummaryClient(activity, id);
    }

    public static GamePlayerStatisticsClient getGamePlayerStatsClient(Activity activity, AuthHuaweiId id) {
        return new GamePlayerStatisticsClient(activity, id);
    }
}
