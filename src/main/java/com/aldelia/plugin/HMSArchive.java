/*
 * Bridges the HMS game archive (saved game) client to native code. Each public req method makes
 * one asynchronous client call and reports the outcome as an HMSResult through sendToNative, with
 * value 0 on success and 1 or an API status code on failure. Every request first gets the lazily
 * built ArchivesClient from getClient, and does nothing while no signed-in HWId exists. Summaries
 * returned by reqArchiveSummaryList are cached by id, and reqLoadThumbnail and reqRemoveArchive
 * only act on ids in that cache. Load and update conflicts are settled by handleConflict, and the
 * list screen opened by reqShowArchives reports back through onActivityResult.
 */
package com.aldelia.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.ArchivesClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;
import com.huawei.hms.jos.games.archive.OperationResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HMSArchive extends HMSBase {
    private static final String TAG = "HMSArchive";

    /**
     * Created by the first getClient call that has an HWId, then reused for the life of this
     * object, even if the HWId later changes.
     */
    private ArchivesClient mClient;

    /**
     * Entry of mArchiveSummaryExMap; addArchiveSummaryEx replaces the summary in an existing entry
     * instead of creating a new one, so other fields of that entry survive a list refresh.
     */
    private class ArchiveSummaryEx {
        ArchiveSummary summary;
        byte[] thumbnail;
    }

    /**
     * Filled by addArchiveSummary from reqAddArchive results and from the summary picked in the
     * archive list screen.
     */
    private Map<String, ArchiveSummary> mArchiveSummaryMap = new HashMap<>();
    /**
     * Keyed by archive summary id and filled only by reqArchiveSummaryList. reqLoadThumbnail and
     * reqRemoveArchive look ids up here, so an id that no list call has returned yet is reported
     * as "archive not found", even if reqAddArchive created it.
     */
    private Map<String, ArchiveSummaryEx> mArchiveSummaryExMap = new HashMap<>();

    public HMSArchive(Context ctx) {
        super(ctx);
    }

    /**
     * Reports the client's maximum thumbnail size as jsonInfo {"limitThumbnailSize": n}; any
     * failure goes through handleException with the same result type and a starting value of 1.
     */
    public void reqLimitThumbnailSize() {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }
        client.getLimitThumbnailSize()
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE, 0);
                        rst.jsonInfo = String.format(Locale.CHINA, "{\"limitThumbnailSize\": %d }", integer);
                        sendToNative(rst);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE, 1));
                    }
                });
    }

    /**
     * Same flow as reqLimitThumbnailSize, but reports the details size limit under the
     * limitDetailsSize key.
     */
    public void reqLimitDetailsSize() {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }
        client.getLimitDetailsSize()
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LIMIT_DETAIL_SIZE, 0);
                        rst.jsonInfo = String.format(Locale.CHINA, "{\"limitDetailsSize\": %d }", integer);
                        sendToNative(rst);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LIMIT_DETAIL_SIZE, 1));
                    }
                });
    }

    /**
     * summaryJson may hold playedTime, progress, description and imageType, and each missing key
     * leaves its summary field unset. thumbnail is decoded to a Bitmap and details becomes the
     * archive content. On success the new summary is reported as JSON and then recorded by
     * addArchiveSummary.
     */
    public void reqAddArchive(String summaryJson, byte[] thumbnail, byte[] details, boolean pinned) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }

        // Null, empty or undecodable bytes give a null Bitmap, and then no thumbnail is set on the
        // update.
        Bitmap bm = bytes2Bitmap(thumbnail);
        // Unparsable summaryJson is reported as a failure and no archive is added.
        long playedTime = 0;
        long progress = 0;
        String description = "";
        String imageType = "";
        try {
            JSONObject jobj = new JSONObject(summaryJson);
            // -1 marks an absent number, so a stored value of exactly -1 is also treated as
            // absent. For example, {"progress": 40} sets current progress to 40 and leaves active
            // time unset.
            playedTime = jobj.optLong("playedTime", -1);
            progress = jobj.optLong("progress", -1);
            // The null fallback makes a missing string key skip its setter below, rather than
            // setting an empty string.
            description = jobj.optString("description", null);
            imageType = jobj.optString("imageType", null);
        } catch (JSONException e) {
            handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_ADD, 1));
            return;
        }
        ArchiveSummaryUpdate.Builder updateBuilder = new ArchiveSummaryUpdate.Builder();
        if (-1 != playedTime) {
            updateBuilder.setActiveTime(playedTime);
        }
        if (-1 != progress) {
            updateBuilder.setCurrentProgress(progress);
        }
        if (null != description) {
            updateBuilder.setDescInfo(description);
        }
        if (null != bm) {
            updateBuilder.setThumbnail(bm);
        }
        if (null != imageType) {
            updateBuilder.setThumbnailMimeType(imageType);
        }
        ArchiveSummaryUpdate summaryUpdate = updateBuilder.build();

        ArchiveDetails.Builder detailBuilder = new ArchiveDetails.Builder();
        // The details object is built empty and filled only when bytes were passed, so a null
        // details array adds an archive with no content.
        ArchiveDetails archiveDetails = detailBuilder.build();
        if (null != details) {
            archiveDetails.set(details);
        }

        client.addArchive(archiveDetails, summaryUpdate, pinned)
                .addOnSuccessListener(new OnSuccessListener<ArchiveSummary>() {
                    @Override
                    public void onSuccess(ArchiveSummary archiveSummary) {
                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_ADD, 0);
                        if (null != archiveSummary) {
                            JSONObject jobj = HMSUtils.archiveSummary2Json(archiveSummary);
                            if (null != jobj) {
                                rst.jsonInfo = jobj.toString();
                            }
                        }
                        // The result is sent before the summary is recorded. A null summary still
                        // gives a success result, just without jsonInfo.
                        sendToNative(rst);

                        addArchiveSummary(archiveSummary);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_ADD, 1));
                    }
                });
    }

    /**
     * Opens the archive list screen. Its result comes back through onActivityResult under the same
     * request code, where a chosen archive, a new-archive request or neither is handled.
     */
    public void reqShowArchives(String title, boolean allowAddArchive, boolean allowDeleteArchive, int limitCurrent) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }
        client.getShowArchiveListIntent(title, allowAddArchive, allowDeleteArchive, limitCurrent)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        if (null == intent) {
                            return;
                        }
                        try {
                            // If the context is not an Activity, getActivity returns null; the
                            // resulting exception is caught here and reported as a
                            // TYPE_ARCHIVE_SHOW failure.
                            getActivity().startActivityForResult(intent, HMSRequestCode.getReqCode(901));
                        } catch (Exception e) {
                            logd(TAG, "show archive list:" + e.toString());
                            handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_SHOW, 1));
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_SHOW, 1));
                    }
                });
    }

    public void reqArchiveSummaryList(boolean needRefresh) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }
        client.getArchiveSummaryList(needRefresh)
                .addOnSuccessListener(new OnSuccessListener<List<ArchiveSummary>>() {
                    @Override
                    public void onSuccess(List<ArchiveSummary> archiveSummaries) {
                        // Caching happens before reporting, so once native code receives the list,
                        // its ids can be used with reqLoadThumbnail and reqRemoveArchive.
                        addArchiveSummaryEx(archiveSummaries);
                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LIST, 0);
                        if (null != archiveSummaries) {
                            JSONObject jobj = HMSUtils.archiveSummaries2Json(archiveSummaries);
                            if (null != jobj) {
                                rst.jsonInfo = jobj.toString();
                            }
                        }
                        sendToNative(rst);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LIST, 1));
                    }
                });
    }

    /**
     * Sends the thumbnail of a cached archive as JPEG bytes in bmBytes. An unknown id fails with
     * an "archive not found" error. An archive without a thumbnail succeeds with no bytes and
     * makes no client call.
     */
    public void reqLoadThumbnail(String summaryId) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }
        ArchiveSummaryEx ex = mArchiveSummaryExMap.get(summaryId);
        if (null == ex) {
            HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD_THUMBNAIL, 1);
            rst.jsonInfo = "{\"error\": \"archive not found\" }";
            sendToNative(rst);
            return;
        }
        if (!ex.summary.hasThumbnail()) {
            sendToNative(HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD_THUMBNAIL, 0));
            return;
        }
        client.getThumbnail(summaryId)
                .addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        // The bitmap is encoded as JPEG at quality 100; these bytes, not a Bitmap,
                        // are what cross to native code.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                        byte[] bitmapByte = baos.toByteArray();

                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD_THUMBNAIL, 0);
                        rst.bmBytes = bitmapByte;
                        sendToNative(rst);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD_THUMBNAIL, 1));
                    }
                });
    }

    /**
     * Like reqAddArchive, but updates the archive named by archiveId in summaryJson. If the JSON
     * cannot be parsed or lacks archiveId, the method only logs an error and returns, so native
     * code gets no result in that case.
     */
    public void reqUpdateArchive(String summaryJson, byte[] thumbnail, byte[] details) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }

        Bitmap bm = bytes2Bitmap(thumbnail);
        String archiveId = null;
        long playedTime = 0;
        long progress = 0;
        String description = "";
        String imageType = "";
        try {
            JSONObject jobj = new JSONObject(summaryJson);
            archiveId = jobj.optString("archiveId", null);
            playedTime = jobj.optLong("playedTime", -1);
            progress = jobj.optLong("progress", -1);
            description = jobj.optString("description", null);
            imageType = jobj.optString("imageType", null);
        } catch (JSONException e) {
        }
        if (null == archiveId) {
            loge(TAG, "archiveId is null");
            return;
        }
        ArchiveSummaryUpdate.Builder updateBuilder = new ArchiveSummaryUpdate.Builder();
        if (-1 != playedTime) {
            updateBuilder.setActiveTime(playedTime);
        }
        if (-1 != progress) {
            updateBuilder.setCurrentProgress(progress);
        }
        if (null != description) {
            updateBuilder.setDescInfo(description);
        }
        if (null != bm) {
            updateBuilder.setThumbnail(bm);
        }
        if (null != imageType) {
            updateBuilder.setThumbnailMimeType(imageType);
        }
        ArchiveSummaryUpdate summaryUpdate = updateBuilder.build();

        ArchiveDetails.Builder detailBuilder = new ArchiveDetails.Builder();
        ArchiveDetails archiveDetails = detailBuilder.build();
        if (null != details) {
            archiveDetails.set(details);
        }

        // A plain success is reported with no jsonInfo. A conflict is passed to handleConflict,
        // and only its final outcome is reported, through the two listeners built below.
        client.updateArchive(archiveId, summaryUpdate, archiveDetails)
                .addOnSuccessListener(new OnSuccessListener<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult operationResult) {
                        // A null result ends the request after a debug log, and no result is sent
                        // to native code.
                        if (null == operationResult) {
                            logd(TAG, "OperationResult is null");
                            return;
                        }
                        // isDifference signals a conflict whose server and recent copies
                        // handleConflict chooses between.
                        if (operationResult.isDifference()) {
                            OnSuccessListener successListener = new OnSuccessListener<OperationResult>() {
                                @Override
                                public void onSuccess(OperationResult operationResult) {
                                    if (null == operationResult) {
                                        return ;
                                    }
                                    if (operationResult.isDifference()) {
                                        // A conflict reaching this listener is reported as a
                                        // failure, with a conflict message in jsonInfo.
                                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_UPDATE, 1);
                                        rst.jsonInfo = "{\"limitDetailsSize\": \"archive conflict\" }";
                                        sendToNative(rst);
                                    } else {
                                        // After resolution, the summary of the archive returned by
                                        // the resolving update is reported as JSON.
                                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_UPDATE, 0);
                                        Archive archive = operationResult.getArchive();
                                        if (null != archive) {
                                            ArchiveSummary summary = archive.getSummary();
                                            if (null != summary) {
                                                JSONObject jobj = HMSUtils.archiveSummary2Json(summary);
                                                if (null != jobj) {
                                                    rst.jsonInfo = jobj.toString();
                                                }
                                            }
                                        }
                                        sendToNative(rst);
                                    }
                                }
                            };
                            OnFailureListener failureListener = new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_UPDATE, 1));
                                }
                            };
                            handleConflict(operationResult, successListener, failureListener);
                        } else {
                            sendToNative(HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_UPDATE, 0));
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_UPDATE, 1));
                    }
                });
    }

    /**
     * Loads the content of archive summaryId, passing order to loadArchiveDetails as given.
     * Without a conflict, the archive goes straight into the result. With one, handleConflict
     * first writes the chosen archive, and then the listeners below report it.
     */
    public void reqLoadArchive(String summaryId, int order) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }
        client.loadArchiveDetails(summaryId, order)
                .addOnSuccessListener(new OnSuccessListener<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult operationResult) {
                        if (null == operationResult) {
                            logd(TAG, "OperationResult is null");
                            return;
                        }
                        if (operationResult.isDifference()) {
                            OnSuccessListener successListener = new OnSuccessListener<OperationResult>() {
                                @Override
                                public void onSuccess(OperationResult operationResult) {
                                    if (null == operationResult) {
                                        return ;
                                    }
                                    if (operationResult.isDifference()) {
                                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD, 1);
                                        rst.jsonInfo = "{\"limitDetailsSize\": \"archive conflict\" }";
                                        sendToNative(rst);
                                    } else {
                                        HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD, 0);
                                        // setArchive2HMSResult can turn this success into a
                                        // failure if reading the content throws.
                                        setArchive2HMSResult(operationResult.getArchive(), rst);
                                        sendToNative(rst);
                                    }
                                }
                            };
                            OnFailureListener failureListener = new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD, 1));
                                }
                            };
                            handleConflict(operationResult, successListener, failureListener);
                        } else {
                            // The same filling as the resolved path: summary JSON in jsonInfo and
                            // content bytes in bmBytes.
                            HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD, 0);
                            setArchive2HMSResult(operationResult.getArchive(), rst);
                            sendToNative(rst);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_LOAD, 1));
                    }
                });
    }

    /**
     * Removal needs the cached ArchiveSummary object, not just its id, which is why the id must
     * first have come from reqArchiveSummaryList.
     */
    public void reqRemoveArchive(String summaryId) {
        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }

        ArchiveSummaryEx ex = mArchiveSummaryExMap.get(summaryId);
        if (null == ex) {
            HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_REMOVE, 1);
            rst.jsonInfo = "{\"error\": \"archive not found\" }";
            sendToNative(rst);
            return;
        }

        client.removeArchive(ex.summary)
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        sendToNative(HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_REMOVE, 0));
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_REMOVE, 1));
                    }
                });
    }

    /**
     * Settles a conflict by passing updateArchive whichever of the server and recent archives has
     * the higher current progress. It calls successListener once an update returns no difference.
     * If an update reports a new conflict, it recurses with the same listeners, so this repeats
     * until no difference remains or a call fails. A failure in any round reaches failureListener.
     */
    private void handleConflict(OperationResult operationResult, OnSuccessListener successListener, OnFailureListener failureListener) {
        if (null == operationResult) {
            return;
        }

        if (!operationResult.isDifference()) {
            return;
        }

        OperationResult.Difference difference = operationResult.getDifference();
        Archive recentArchive = difference.getRecentArchive();
        Archive serverArchive = difference.getServerArchive();
        Archive selectArchive = null;
        if (null != serverArchive && null != recentArchive) {
            // Ties go to the recent archive, because the server copy must have strictly more
            // progress. For example, server 5 against recent 3 picks server, while 4 against 4
            // picks recent.
            selectArchive = serverArchive.getSummary().getCurrentProgress() > recentArchive.getSummary().getCurrentProgress() ? serverArchive : recentArchive;
        } else if (null != serverArchive) {
            // When only one side exists, that side is used. If both are null, selectArchive stays
            // null below.
            selectArchive = serverArchive;
        } else {
            selectArchive = recentArchive;
        }

        // With nothing to write, neither listener is called.
        if (null == selectArchive) {
            logd(TAG, "select archive is null");
            return;
        }

        ArchivesClient client = getClient();
        if (null == client) {
            return;
        }

        client.updateArchive(selectArchive)
            .addOnSuccessListener(new OnSuccessListener<OperationResult>() {
                @Override
                public void onSuccess(OperationResult operationResult) {
                    if (null == operationResult) {
                        return;
                    }
                    // A further difference loops back through handleConflict; otherwise the
                    // caller's listener receives the final result.
                    if (operationResult.isDifference()) {
                        handleConflict(operationResult, successListener, failureListener);
                    } else {
                        successListener.onSuccess(operationResult);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    failureListener.onFailure(e);
                }
            });

    }

    /**
     * bmBytes carries archive content here, not an image. If reading the details fails, the result
     * becomes a failure (1) with no bmBytes, while jsonInfo is still set.
     */
    private void setArchive2HMSResult(Archive archive, HMSResult rst) {
        // A null archive leaves rst unchanged, so the caller still sends the success it created,
        // with no data.
        if (null == archive) {
            return;
        }
        ArchiveSummary summary = archive.getSummary();
        if (null != summary) {
            JSONObject jobj = HMSUtils.archiveSummary2Json(summary);
            if (null != jobj) {
                rst.jsonInfo = jobj.toString();
            }
        }
        ArchiveDetails details = archive.getDetails();
        if (null != details) {
            try {
                rst.bmBytes = details.get();
            } catch (IOException e) {
                rst.bmBytes = null;
                rst.setValue(1);
            }
        }
    }

    private Bitmap bytes2Bitmap(byte[] bytes) {
        if (null == bytes) {
            return null;
        }

        // Empty arrays are rejected before decoding; decodeByteArray itself returns null for bytes
        // that are not a decodable image.
        if (0 == bytes.length) {
            return null;
        }

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void addArchiveSummaryEx(List<ArchiveSummary> archiveSummaries) {
        if (null == archiveSummaries) {
            return ;
        }
        for (ArchiveSummary summary : archiveSummaries) {
            addArchiveSummaryEx(summary);
        }
    }

    /**
     * Keys by summary id, so a repeated id replaces the earlier summary rather than adding a
     * second entry.
     */
    private void addArchiveSummaryEx(ArchiveSummary summary) {
        if (null == summary) {
            return ;
        }
        ArchiveSummaryEx ex = mArchiveSummaryExMap.get(summary.getId());
        if (null == ex) {
            ex = new ArchiveSummaryEx();
        }
        ex.summary = summary;
        mArchiveSummaryExMap.put(summary.getId(), ex);
    }

    /**
     * Called after add and select results. Null summaries are ignored, and a repeated id
     * overwrites its earlier entry.
     */
    private void addArchiveSummary(ArchiveSummary summary) {
        if (null == summary) {
            return ;
        }
        mArchiveSummaryMap.put(summary.getId(), summary);
    }

    /**
     * mHWId is a static field shared by every HMSBase subclass, so the client can only be built
     * after it has been set. Until then, every request method returns without sending anything.
     */
    private ArchivesClient getClient() {
        if (null == mClient) {
            if (null == mHWId) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }
            mClient = Games.getArchiveClient(getActivity(), mHWId);
        }
        return mClient;
    }

    /**
     * Handles only the archive list request code and returns false for any other. For that code it
     * returns true, even when no client is available and nothing is reported.
     */
    @Override
    public boolean onActivityResult(int reqCode, int resultCode, Intent intent) {
        if (HMSRequestCode.getReqCode(901) != reqCode) {
            return false;
        }

        ArchivesClient client = getClient();
        if (null == client) {
            return true;
        }
        // A selected archive arrives as a parcelable metadata extra. The client turns it into an
        // ArchiveSummary, which is reported as TYPE_ARCHIVE_SELECT.
        if (null != intent && intent.hasExtra("com.huawei.hms.games.ARCHIVE_METADATA")) {
            client.parseSummary(intent.getParcelableExtra("com.huawei.hms.games.ARCHIVE_METADATA"))
                    .addOnSuccessListener(new OnSuccessListener<ArchiveSummary>() {
                        @Override
                        public void onSuccess(ArchiveSummary archiveSummary) {
                            HMSResult rst = HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_SELECT, 0);
                            if (null != archiveSummary) {
                                // Here jsonInfo is the summary's toString, not the HMSUtils JSON
                                // used by add and list results.
                                rst.jsonInfo = archiveSummary.toString();
                            }
                            sendToNative(rst);

                            addArchiveSummary(archiveSummary);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            handleException(e, HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_SELECT, 1));
                        }
                    });
        } else if (null != intent && intent.hasExtra("com.huawei.hms.games.ARCHIVE_NEW")) {
            // a new archive was requested from the list; nothing is reported
        } else {
            // A null intent, or one with neither extra, is reported as a successful
            // TYPE_ARCHIVE_SHOW with no data.
            sendToNative(HMSResult.createArchiveResult(HMSResult.TYPE_ARCHIVE_SHOW, 0));

        }
        return true;
    }
}
