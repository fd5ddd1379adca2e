/*
 * Stand-in for HMS Core's archive operation result (no reachable registry serves HMS Core): the
 * archive written or read, or the difference between the caller's copy and the service's.
 */
package com.huawei.hms.jos.games.archive;

public class OperationResult {

    public static class Difference {
        private final Archive mRecent;
        private final Archive mServer;

        public Difference(Archive recent, Archive server) {
            mRecent = recent;
            mServer = server;
        }

        public Archive getRecentArchive() {
            return mRecent;
        }

        public Archive getServerArchive() {
            return mServer;
        }
    }

    private final Archive mArchive;
    private final Difference mDifference;

    public OperationResult(Archive archive, Difference difference) {
        mArchive = archive;
        mDifference = difference;
    }

    public boolean isDifference() {
        return null != mDifference;
    }

    public Difference getDifference() {
        return mDifference;
    }

    public Archive getArchive() {
        return mArchive;
    }
}
