/*
 * Stand-in for HMS Core's archive details (no reachable registry serves HMS Core): the archive's
 * bytes, null until set.
 */
package com.huawei.hms.jos.games.archive;

import java.io.IOException;

public class ArchiveDetails {

    public static class Builder {
        public ArchiveDetails build() {
            return new ArchiveDetails();
        }
    }

    private byte[] mBytes;

    private ArchiveDetails() {
    }

    public void set(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] get() throws IOException {
        return mBytes;
    }
}
