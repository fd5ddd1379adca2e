/*
 * Stand-in for HMS Core's ranking score (no reachable registry serves HMS Core): one submitted
 * score, and its place when a ranking is read.
 */
package com.huawei.hms.jos.games.ranking;

import com.huawei.hms.jos.games.player.Player;

public class RankingScore {

    private final Player mOwner;
    private final long mRawScore;
    private final String mScoreTips;
    private final long mTimestamp;
    private final int mTimeDimension;
    private final int mRank;

    public RankingScore(Player owner, long rawScore, String scoreTips, long timestamp, int timeDimension, int rank) {
        mOwner = owner;
        mRawScore = rawScore;
        mScoreTips = scoreTips;
        mTimestamp = timestamp;
        mTimeDimension = timeDimension;
        mRank = rank;
    }

    public String getDisplayRank() {
        return String.valueOf(mRank);
    }

    public String getRankingDisplayScore() {
        return String.valueOf(mRawScore);
    }

    public String getScoreTips() {
        return mScoreTips;
    }

    public int getTimeDimension() {
        return mTimeDimension;
    }

    public int getPlayerRank() {
        return mRank;
    }

    public long getPlayerRawScore() {
        return mRawScore;
    }

    public long getScoreTimestamp() {
        return mTimestamp;
    }

    public Player getScoreOwnerPlayer() {
        return mOwner;
    }

    public int describeContents() {
        return 0;
    }
}
