/*
 * Stand-in for HMS Core's archive summary (no reachable registry serves HMS Core). The service
 * gives archives no file names, and keeps the thumbnail with the summary.
 */
package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;

import com.huawei.hms.jos.games.player.Player;

public class ArchiveSummary {

    private final String mId;
    private final String mDescInfo;
    private final long mActiveTime;
    private final long mCurrentProgress;
    private final long mRecentUpdateTime;
    private final Bitmap mThumbnail;
    private final Player mPlayer;

    public ArchiveSummary(String id, String descInfo, long activeTime, long currentProgress,
                          long recentUpdateTime, Bitmap thumbnail, Player player) {
        mId = id;
        mDescInfo = descInfo;
        mActiveTime = activeTime;
        mCurrentProgress = currentProgress;
        mRecentUpdateTime = recentUpdateTime;
        mThumbnail = thumbnail;
        mPlayer = player;
    }

    public String getId() {
        return mId;
    }

    public String getFileName() {
        return null;
    }

    public String getDescInfo() {
        return mDescInfo;
    }

    public long getActiveTime() {
        return mActiveTime;
    }

    public long getCurrentProgress() {
        return mCurrentProgress;
    }

    public long getRecentUpdateTime() {
        return mRecentUpdateTime;
    }

    public boolean hasThumbnail() {
        return null != mThumbnail;
    }

    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    public Player getGamePlayer() {
        return mPlayer;
    }

    @Override
    public String toString() {
        return "ArchiveSummary{id=" + mId + ", descInfo=" + mDescInfo + ", activeTime=" + mActiveTime
                + ", currentProgress=" + mCurrentProgress + ", hasThumbnail=" + hasThumbnail() + "}";
    }
}
