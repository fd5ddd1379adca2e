/*
 * Stand-in for HMS Core's archive summary update (no reachable registry serves HMS Core): the
 * fields to change, null where unchanged. The stand-in keeps the thumbnail as a Bitmap, so its
 * MIME type is not needed.
 */
package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;

public class ArchiveSummaryUpdate {

    public static class Builder {
        private final ArchiveSummaryUpdate mUpdate = new ArchiveSummaryUpdate();

        public Builder setActiveTime(long activeTime) {
            mUpdate.mActiveTime = activeTime;
            return this;
        }

        public Builder setCurrentProgress(long currentProgress) {
            mUpdate.mCurrentProgress = currentProgress;
            return this;
        }

        public Builder setDescInfo(String descInfo) {
            mUpdate.mDescInfo = descInfo;
            return this;
        }

        public Builder setThumbnail(Bitmap thumbnail) {
            mUpdate.mThumbnail = thumbnail;
            return this;
        }

        public Builder setThumbnailMimeType(String mimeType) {
            return this;
        }

        public ArchiveSummaryUpdate build() {
            return mUpdate;
        }
    }

    private Long mActiveTime;
    private Long mCurrentProgress;
    private String mDescInfo;
    private Bitmap mThumbnail;

    public Long getActiveTime() {
        return mActiveTime;
    }

    public Long getCurrentProgress() {
        return mCurrentProgress;
    }

    public String getDescInfo() {
        return mDescInfo;
    }

    public Bitmap getThumbnail() {
        return mThumbnail;
    }
}
