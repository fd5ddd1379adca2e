/*
 * Stand-in for HMS Core's ranking (no reachable registry serves HMS Core). The service knows a
 * ranking by its id alone, has no image for it, and ranks higher scores first.
 */
package com.huawei.hms.jos.games.ranking;

import android.net.Uri;

import java.util.List;

public class Ranking {

    /** Higher scores rank first. */
    public static final int ORDER_HIGHER_FIRST = 1;

    private final String mRankingId;
    private final List<RankingVariant> mVariants;

    public Ranking(String rankingId, List<RankingVariant> variants) {
        mRankingId = rankingId;
        mVariants = variants;
    }

    public String getRankingId() {
        return mRankingId;
    }

    public String getRankingDisplayName() {
        return mRankingId;
    }

    public Uri getRankingImageUri() {
        return null;
    }

    public int getRankingScoreOrder() {
        return ORDER_HIGHER_FIRST;
    }

    public List<RankingVariant> getRankingVariants() {
        return mVariants;
    }
}
