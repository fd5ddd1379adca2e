/*
 * Stand-in for HMS Core's ranking variant (no reachable registry serves HMS Core): the player's
 * place in one time dimension of a ranking. Without a score there, its score fields are empty.
 */
package com.huawei.hms.jos.games.ranking;

public class RankingVariant {

    private final RankingScore mScore;
    private final long mTotal;
    private final int mTimeDimension;

    public RankingVariant(RankingScore score, long total, int timeDimension) {
        mScore = score;
        mTotal = total;
        mTimeDimension = timeDimension;
    }

    public String getDisplayRanking() {
        return null == mScore ? null : mScore.getDisplayRank();
    }

    public String getPlayerDisplayScore() {
        return null == mScore ? null : mScore.getRankingDisplayScore();
    }

    public String getPlayerScoreTips() {
        return null == mScore ? null : mScore.getScoreTips();
    }

    public int getPlayerRank() {
        return null == mScore ? 0 : mScore.getPlayerRank();
    }

    public long getPlayerRawScore() {
        return null == mScore ? 0 : mScore.getPlayerRawScore();
    }

    public long getRankTotalScoreNum() {
        return mTotal;
    }

    public int timeDimension() {
        return mTimeDimension;
    }
}
