/*
 * Stand-in for HMS Core's archive (no reachable registry serves HMS Core): one version of an
 * archive, its summary and its details.
 */
package com.huawei.hms.jos.games.archive;

public class Archive {

    private final ArchiveSummary mSummary;
    private final ArchiveDetails mDetails;

    public Archive(ArchiveSummary summary, ArchiveDetails details) {
        mSummary = summary;
        mDetails = details;
    }

    public ArchiveSummary getSummary() {
        return mSummary;
    }

    public ArchiveDetails getDetails() {
        return mDetails;
    }
}
