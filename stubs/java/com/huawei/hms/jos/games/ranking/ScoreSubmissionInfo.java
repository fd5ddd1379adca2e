/*
 * Stand-in for HMS Core's score submission result (no reachable registry serves HMS Core): for
 * each time dimension, the player's best score there once the new one is counted.
 */
package com.huawei.hms.jos.games.ranking;

public class ScoreSubmissionInfo {

    public static class Result {
        public final String displayScore;
        public final boolean isBest;
        public final long playerRawScore;
        public final String scoreTips;

        public Result(long playerRawScore, boolean isBest, String scoreTips) {
            this.displayScore = String.valueOf(playerRawScore);
            this.isBest = isBest;
            this.playerRawScore = playerRawScore;
            this.scoreTips = scoreTips;
        }
    }

    private final String mPlayerId;
    private final String mRankingId;
    private final Result[] mResults;

    public ScoreSubmissionInfo(String playerId, String rankingId, Result[] results) {
        mPlayerId = playerId;
        mRankingId = rankingId;
        mResults = results;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getRankingId() {
        return mRankingId;
    }

    /** Null for a time dimension that the service does not have. */
    public Result getSubmissionScoreResult(int timeDimension) {
        return timeDimension >= 0 && timeDimension < mResults.length ? mResults[timeDimension] : null;
    }
}
