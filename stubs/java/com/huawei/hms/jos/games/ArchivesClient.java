/*
 * Stand-in for HMS Core's archives client (no reachable registry serves HMS Core). Each client
 * remembers the version of each archive it last read or wrote; when another client has changed
 * the archive since, an update or a load answers a Difference instead. The list screen is a plain
 * Intent, and the Bundle it gives back holds the picked archive's id under "archiveId".
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;
import com.huawei.hms.jos.games.archive.OperationResult;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ArchivesClient extends GameClient {

    /** Bytes of the decoded thumbnail. */
    public static final int LIMIT_THUMBNAIL_SIZE = 1024 * 1024;
    /**
     * Both limits are fixed values here, where HMS Core asks its service for them.
     */
    public static final int LIMIT_DETAILS_SIZE = 3 * 1024 * 1024;

    private final Map<String, Archive> mCopies = new HashMap<String, Archive>();

    ArchivesClient(Activity activity, AuthHuaweiId id) {
        super(activity, id);
    }

    public Task<Integer> getLimitThumbnailSize() {
        return call(() -> LIMIT_THUMBNAIL_SIZE);
    }

    public Task<Integer> getLimitDetailsSize() {
        return call(() -> LIMIT_DETAILS_SIZE);
    }

    /**
     * isSupportCache is ignored; archives live only in this process's memory, not on HMS Core's
     * servers.
     */
    public Task<ArchiveSummary> addArchive(ArchiveDetails details, ArchiveSummaryUpdate update, boolean isSupportCache) {
        return call(() -> {
            String id = UUID.randomUUID().toString();
            return write(id, merge(id, null, update, details)).getSummary();
        });
    }

    /**
     * This gives a plain Intent with an action and extras, not one that opens HMS Core's archive
     * screen.
     */
    public Task<Intent> getShowArchiveListIntent(String title, boolean allowAddBtn, boolean allowDeleteBtn, int maxArchive) {
        return call(() -> new Intent("com.huawei.hms.games.SHOW_ARCHIVES").putExtra("title", title)
                .putExtra("allowAdd", allowAddBtn).putExtra("allowDelete", allowDeleteBtn).putExtra("max", maxArchive));
    }

    /**
     * isRealTime is ignored; the list always comes from memory.
     */
    public Task<List<ArchiveSummary>> getArchiveSummaryList(boolean isRealTime) {
        return call(() -> {
            List<ArchiveSummary> summaries = new ArrayList<ArchiveSummary>();
            for (Archive archive : mService.archives.values()) {
                summaries.add(archive.getSummary());
            }
            return summaries;
        });
    }

    public Task<Bitmap> getThumbnail(String archiveId) {
        return call(() -> {
            Bitmap thumbnail = archive(archiveId).getSummary().getThumbnail();
            if (null == thumbnail) {
                throw new ApiException(NOT_FOUND, "archive has no thumbnail: " + archiveId);
            }
            return thumbnail;
        });
    }

    public Task<OperationResult> updateArchive(String archiveId, ArchiveSummaryUpdate update, ArchiveDetails details) {
        return call(() -> {
            Archive server = archive(archiveId);
            Archive mine = mCopies.get(archiveId);
            Archive recent = merge(archiveId, null == mine ? server : mine, update, details);
            if (null != mine && mine != server) {
                return new OperationResult(null, new OperationResult.Difference(recent, server));
            }
            return new OperationResult(write(archiveId, recent), null);
        });
    }

    /**
     * Writes the chosen version, whichever client's copy it was.
     */
    public Task<OperationResult> updateArchive(Archive archive) {
        return call(() -> {
            String id = archive.getSummary().getId();
            archive(id);
            ArchiveSummaryUpdate unchanged = new ArchiveSummaryUpdate.Builder().build();
            return new OperationResult(write(id, merge(id, archive, unchanged, new ArchiveDetails.Builder().build())), null);
        });
    }

    /**
     * diffStrategy is ignored, so a conflict always comes back as a Difference; HMS Core resolves
     * it by the chosen strategy instead.
     */
    public Task<OperationResult> loadArchiveDetails(String archiveId, int diffStrategy) {
        return call(() -> {
            Archive server = archive(archiveId);
            Archive mine = mCopies.get(archiveId);
            if (null != mine && mine != server) {
                return new OperationResult(null, new OperationResult.Difference(mine, server));
            }
            mCopies.put(archiveId, server);
            return new OperationResult(server, null);
        });
    }

    public Task<String> removeArchive(ArchiveSummary summary) {
        return call(() -> {
            archive(summary.getId());
            mService.archives.remove(summary.getId());
            mCopies.remove(summary.getId());
            return summary.getId();
        });
    }

    public Task<ArchiveSummary> parseSummary(Bundle bundle) {
        return call(() -> archive(bundle.getString("archiveId")).getSummary());
    }

    private Archive archive(String archiveId) throws ApiException {
        Archive archive = mService.archives.get(archiveId);
        if (null == archive) {
            throw new ApiException(NOT_FOUND, "archive not found: " + archiveId);
        }
        return archive;
    }

    private Archive write(String archiveId, Archive archive) {
        mService.archives.put(archiveId, archive);
        mCopies.put(archiveId, archive);
        return archive;
    }

    /**
     * A new version: the base with the update and the details applied, checked against the limits.
     */
    private Archive merge(String archiveId, Archive base, ArchiveSummaryUpdate update, ArchiveDetails details)
            throws Exception {
        ArchiveSummary old = null == base ? null : base.getSummary();
        byte[] bytes = null != details.get() ? details.get() : null == base ? new byte[0] : base.getDetails().get();
        Bitmap thumbnail = null != update.getThumbnail() ? update.getThumbnail() : null == old ? null : old.getThumbnail();
        if (bytes.length > LIMIT_DETAILS_SIZE) {
            throw new ApiException(TOO_LARGE, "details over " + LIMIT_DETAILS_SIZE + " bytes");
        }
        if (null != thumbnail && thumbnail.getByteCount() > LIMIT_THUMBNAIL_SIZE) {
            throw new ApiException(TOO_LARGE, "thumbnail over " + LIMIT_THUMBNAIL_SIZE + " bytes");
        }
        ArchiveDetails stored = new ArchiveDetails.Builder().build();
        stored.set(bytes);
        ArchiveSummary summary = new ArchiveSummary(archiveId,
                null != update.getDescInfo() ? update.getDescInfo() : null == old ? null : old.getDescInfo(),
                null != update.getActiveTime() ? update.getActiveTime() : null == old ? 0 : old.getActiveTime(),
                null != update.getCurrentProgress() ? update.getCurrentProgress() : null == old ? 0 : old.getCurrentProgress(),
                System.currentTimeMillis(), thumbnail, mPlayer);
        return new Archive(summary, stored);
    }
}
