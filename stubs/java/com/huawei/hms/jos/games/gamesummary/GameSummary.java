/*
 * Stand-in for HMS Core's game summary (no reachable registry serves HMS Core). The service has
 * archives and no achievements; it holds no description or kinds for the game.
 */
package com.huawei.hms.jos.games.gamesummary;

import android.net.Uri;

public class GameSummary {

    private final String mAppId;
    private final String mGameName;
    private final int mRankingCount;
    private final Uri mIconUri;

    public GameSummary(String appId, String gameName, int rankingCount, Uri iconUri) {
        mAppId = appId;
        mGameName = gameName;
        mRankingCount = rankingCount;
        mIconUri = iconUri;
    }

    public boolean isSaveGameEnabled() {
        return true;
    }

    public int getAchievementCount() {
        return 0;
    }

    public int getRankingCount() {
        return mRankingCount;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getDescInfo() {
        return null;
    }

    public String getGameName() {
        return mGameName;
    }

    public String getFirstKind() {
        return null;
    }

    public String getSecondKind() {
        return null;
    }

    public Uri getGameIconUri() {
        return mIconUri;
    }

    public Uri getGameHdImgUri() {
        return mIconUri;
    }
}
