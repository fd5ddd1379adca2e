/*
 * Stand-in for HMS Core's rankings client (no reachable registry serves HMS Core). A ranking
 * exists once it has a score. Time dimension 0 counts the last day, 1 the last week and 2 all
 * time; in each, the scores submitted there stand, higher first, and a player's own score is
 * the best of them. Paged reads take type 0 for the ranks after the offset and 1 for those
 * before it. The screens are plain Intents.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.RankingVariant;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.List;

public class RankingsClient extends GameClient {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long[] TIME_DIMENSIONS = {DAY, 7 * DAY, Long.MAX_VALUE};

    public static class RankingScores {
        private final Ranking mRanking;
        private final List<RankingScore> mScores;

        RankingScores(Ranking ranking, List<RankingScore> scores) {
            mRanking = ranking;
            mScores = scores;
        }

        public Ranking getRanking() {
            return mRanking;
        }

        public List<RankingScore> getRankingScores() {
            return mScores;
        }
    }

    RankingsClient(Activity activity, AuthHuaweiId id) {
        super(activity, id);
    }

    /**
     * The switch status is kept only in memory here; HMS Core stores it on its servers.
     */
    public Task<Integer> getRankingSwitchStatus() {
        return call(() -> mService.rankingSwitchStatus);
    }

    public Task<Integer> setRankingSwitchStatus(int status) {
        return call(() -> mService.rankingSwitchStatus = status);
    }

    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score) {
        return submitScoreWithResult(rankingId, score, null);
    }

    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score, String scoreTips) {
        // Scores are kept only in this process's memory, not submitted to HMS Core's servers, and
        // a submission succeeds for any ranking id; HMS Core refuses ranking ids that are not
        // configured for the game.
        return call(() -> {
            List<RankingScore> submitted = mService.scores.get(rankingId);
            if (null == submitted) {
                submitted = new ArrayList<RankingScore>();
                mService.scores.put(rankingId, submitted);
            }
            ScoreSubmissionInfo.Result[] results = new ScoreSubmissionInfo.Result[TIME_DIMENSIONS.length];
            for (int dimension = 0; dimension < results.length; ++dimension) {
                RankingScore earlier = mine(board(rankingId, dimension));
                results[dimension] = null == earlier || score > earlier.getPlayerRawScore()
                        ? new ScoreSubmissionInfo.Result(score, true, scoreTips)
                        : new ScoreSubmissionInfo.Result(earlier.getPlayerRawScore(), false, earlier.getScoreTips());
            }
            submitted.add(new RankingScore(mPlayer, score, scoreTips, System.currentTimeMillis(), -1, 0));
            return new ScoreSubmissionInfo(mPlayer.getPlayerId(), rankingId, results);
        });
    }

    public Task<Intent> getTotalRankingsIntent() {
        // This gives a plain Intent with an action, not one that opens HMS Core's ranking screen.
        return call(() -> new Intent("com.huawei.hms.games.SHOW_RANKINGS"));
    }

    public Task<Intent> getRankingIntent(String rankingId, int timeDimension) {
        return call(() -> {
            board(rankingId, timeDimension);
            return new Intent("com.huawei.hms.games.SHOW_RANKING")
                    .putExtra("rankingId", rankingId).putExtra("timeDimension", timeDimension);
        });
    }

    public Task<List<Ranking>> getRankingSummary(boolean isRealTime) {
        // isRealTime is ignored; every read is computed from memory.
        return call(() -> {
            List<Ranking> rankings = new ArrayList<Ranking>();
            for (String rankingId : mService.scores.keySet()) {
                rankings.add(ranking(rankingId));
            }
            return rankings;
        });
    }

    public Task<Ranking> getRankingSummary(String rankingId, boolean isRealTime) {
        return call(() -> ranking(rankingId));
    }

    public Task<RankingScore> getCurrentPlayerRankingScore(String rankingId, int timeDimension) {
        return call(() -> {
            RankingScore score = mine(board(rankingId, timeDimension));
            if (null == score) {
                throw new ApiException(NOT_FOUND, "no score of the player in " + rankingId);
            }
            return score;
        });
    }

    public Task<RankingScores> getPlayerCenteredRankingScores(String rankingId, int maxResults,
                                                              int timeDimension, boolean isRealTime) {
        return call(() -> {
            List<RankingScore> board = board(rankingId, timeDimension);
            int from = Math.max(0, Math.min(board.indexOf(mine(board)) - maxResults / 2, board.size() - maxResults));
            return new RankingScores(ranking(rankingId), board.subList(from, Math.min(board.size(), from + maxResults)));
        });
    }

    public Task<RankingScores> getMoreRankingScores(String rankingId, long offsetPlayerRank, int timeDimension,
                                                    int pageDirection, int maxResults) {
        return call(() -> page(rankingId, timeDimension, pageDirection, offsetPlayerRank, maxResults));
    }

    public Task<RankingScores> getRankingTopScores(String rankingId, int timeDimension, int pageDirection,
                                                   long offsetPlayerRank, int maxResults) {
        return call(() -> page(rankingId, timeDimension, pageDirection, offsetPlayerRank, maxResults));
    }

    private RankingScores page(String rankingId, int timeDimension, int pageDirection, long offset, int maxResults)
            throws ApiException {
        List<RankingScore> board = board(rankingId, timeDimension);
        int rank = (int) Math.max(0, Math.min(offset, board.size()));
        int from = 0 == pageDirection ? rank : Math.max(0, rank - 1 - maxResults);
        int to = 0 == pageDirection ? Math.min(board.size(), rank + maxResults) : Math.max(0, rank - 1);
        return new RankingScores(ranking(rankingId), board.subList(from, to));
    }

    private Ranking ranking(String rankingId) throws ApiException {
        List<RankingVariant> variants = new ArrayList<RankingVariant>();
        for (int dimension = 0; dimension < TIME_DIMENSIONS.length; ++dimension) {
            List<RankingScore> board = board(rankingId, dimension);
            variants.add(new RankingVariant(mine(board), board.size(), dimension));
        }
        return new Ranking(rankingId, variants);
    }

    /**
     * The scores submitted in the time dimension, best first, each with its rank.
     */
    private List<RankingScore> board(String rankingId, int timeDimension) throws ApiException {
        List<RankingScore> submitted = mService.scores.get(rankingId);
        if (null == submitted) {
            throw new ApiException(NOT_FOUND, "ranking not found: " + rankingId);
        }
        if (timeDimension < 0 || timeDimension >= TIME_DIMENSIONS.length) {
            throw new ApiException(BAD_ARGUMENT, "unknown time dimension: " + timeDimension);
        }
        long since = System.currentTimeMillis() - TIME_DIMENSIONS[timeDimension];
        List<RankingScore> sorted = new ArrayList<RankingScore>();
        for (RankingScore score : submitted) {
            if (score.getScoreTimestamp() >= since) {
                sorted.add(score);
            }
        }
        sorted.sort((a, b) -> Long.compare(b.getPlayerRawScore(), a.getPlayerRawScore()));
        List<RankingScore> board = new ArrayList<RankingScore>();
        for (RankingScore score : sorted) {
            board.add(new RankingScore(score.getScoreOwnerPlayer(), score.getPlayerRawScore(), score.getScoreTips(),
                    score.getScoreTimestamp(), timeDimension, board.size() + 1));
        }
        return board;
    }

    /**
     * The player's best score on the board.
     */
    private RankingScore mine(List<RankingScore> board) {
        for (RankingScore score : board) {
            if (score.getScoreOwnerPlayer().getPlayerId().equals(mPlayer.getPlayerId())) {
                return score;
            }
        }
        return null;
    }
}
