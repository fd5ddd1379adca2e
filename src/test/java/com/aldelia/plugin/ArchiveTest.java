/*
 * Exercises the archive plug-in: size limits, adding, listing, loading thumbnails and details,
 * updating, removal, conflicts and the list screen. one() checks each result's type: 1 and 2 for
 * the limits, 3 add, 4 and 5 list screen, 6 summaries, 7 thumbnail, 8 update, 9 load, 10 remove.
 * Status 0 means success, and failures carry an error message in jsonInfo.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.jos.games.ArchivesClient;
import com.huawei.hms.jos.games.GameClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ArchiveTest extends PluginTestBase {

    @Test
    public void limitsAreTheServiceFigures() throws Exception {
        signIn();
        game.archive.reqLimitThumbnailSize();
        // The reported limits equal ArchivesClient's constants, so native code can check sizes
        // before it adds an archive.
        assertEquals(ArchivesClient.LIMIT_THUMBNAIL_SIZE, json(one("HMSArchive", 1, 0)).getInt("limitThumbnailSize"));
        game.archive.reqLimitDetailsSize();
        assertEquals(ArchivesClient.LIMIT_DETAILS_SIZE, json(one("HMSArchive", 2, 0)).getInt("limitDetailsSize"));
    }

    @Test
    public void archivesAreAddedListedShownAndRemoved() throws Exception {
        signIn();
        // Only this archive gets a thumbnail; the helper add passes none.
        game.archive.reqAddArchive("{\"description\": \"one\", \"progress\": 10, \"playedTime\": 60}",
                "thumbnail".getBytes(), "a".getBytes(), false);
        JSONObject first = json(one("HMSArchive", 3, 0));
        assertEquals("one", first.getString("descInfo"));
        assertEquals(10, first.getLong("currentProgress"));
        assertEquals(60, first.getLong("activeTime"));
        assertTrue(first.getBoolean("hasThumbnail"));
        String second = add("two", 20);

        game.archive.reqArchiveSummaryList(false);
        // Both archives added so far are listed.
        assertEquals(2, json(one("HMSArchive", 6, 0)).getJSONArray("archiveSummarys").length());
        game.archive.reqLoadThumbnail(first.getString("id"));
        byte[] jpeg = one("HMSArchive", 7, 0).bmBytes;
        // The loaded thumbnail begins with 0xFF 0xD8, the JPEG start-of-image marker, not with the
        // raw bytes that were given.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        game.archive.reqLoadThumbnail(second);
        // An archive without a thumbnail still loads with status 0, just with null bmBytes.
        assertNull(one("HMSArchive", 7, 0).bmBytes);

        game.archive.reqRemoveArchive(first.getString("id"));
        one("HMSArchive", 10, 0);
        game.archive.reqArchiveSummaryList(true);
        JSONArray left = json(one("HMSArchive", 6, 0)).getJSONArray("archiveSummarys");
        // After the removal, only the second archive is listed.
        assertEquals(1, left.length());
        assertEquals(second, left.getJSONObject(0).getString("id"));
    }

    @Test
    public void unlistedArchivesAreNotFoundAndOversizedDetailsRefused() throws Exception {
        signIn();
        String id = add("one", 10);
        game.archive.reqLoadThumbnail(id);
        // This archive was added but never listed, so loading its thumbnail and removing it both
        // fail with status 1 and "archive not found". The previous test listed its archives first.
        assertEquals("archive not found", json(one("HMSArchive", 7, 1)).getString("error"));
        game.archive.reqRemoveArchive(id);
        assertEquals("archive not found", json(one("HMSArchive", 10, 1)).getString("error"));

        // Details one byte over LIMIT_DETAILS_SIZE are refused with GameClient.TOO_LARGE as the
        // status.
        game.archive.reqAddArchive("{}", null, new byte[ArchivesClient.LIMIT_DETAILS_SIZE + 1], false);
        one("HMSArchive", 3, GameClient.TOO_LARGE);
        // A description that is not JSON fails with status 1 and an error key.
        game.archive.reqAddArchive("progress 10", null, null, false);
        assertTrue(json(one("HMSArchive", 3, 1)).has("error"));
    }

    @Test
    public void updatedArchivesLoadWithTheirDetails() throws Exception {
        signIn();
        String id = add("one", 10);
        // The update names its archive through archiveId and changes only progress. The load below
        // still shows the description from the add, while the details are replaced by "later".
        game.archive.reqUpdateArchive("{\"archiveId\": \"" + id + "\", \"progress\": 30}", null, "later".getBytes());
        one("HMSArchive", 8, 0);
        game.archive.reqLoadArchive(id, 0);
        HMSResult loaded = one("HMSArchive", 9, 0);
        assertEquals(30, json(loaded).getLong("currentProgress"));
        assertEquals("one", json(loaded).getString("descInfo"));
        assertArrayEquals("later".getBytes(), loaded.bmBytes);

        // Without an archiveId the update is dropped silently, and no result reaches native code.
        game.archive.reqUpdateArchive("{\"progress\": 40}", null, null);
        assertTrue(results().isEmpty());
    }

    @Test
    public void conflictsGoToTheHigherProgressAndTiesToTheRecentVersion() throws Exception {
        signIn();
        // A second plug-in instance on the same activity keeps its own copy of the archives it
        // loaded, which lets the test play a second device.
        HMSArchive otherDevice = new HMSArchive(game);
        String id = add("A", 10);
        otherDevice.reqLoadArchive(id, 0);
        one("HMSArchive", 9, 0);
        game.archive.reqUpdateArchive("{\"archiveId\": \"" + id + "\", \"progress\": 20, \"description\": \"A2\"}",
                null, null);
        // An update without a conflict reports status 0 and no jsonInfo. The conflicting updates
        // below return the version that was kept.
        assertNull(one("HMSArchive", 8, 0).jsonInfo);

        // The other device's copy is stale: the service's version has the higher progress.
        JSONObject kept = update(otherDevice, id, 15, "B");
        assertEquals("A2", kept.getString("descInfo"));
        assertEquals(20, kept.getLong("currentProgress"));

        // That write-back left this device's copy stale: its own version has the higher progress.
        assertEquals("A3", update(game.archive, id, 30, "A3").getString("descInfo"));
        // A tie goes to the recent version, the caller's own.
        assertEquals("B3", update(otherDevice, id, 30, "B3").getString("descInfo"));

        // After the B3 tie, loading and listing both still show A3.
        game.archive.reqLoadArchive(id, 0);
        assertEquals("A3", json(one("HMSArchive", 9, 0)).getString("descInfo"));
        game.archive.reqArchiveSummaryList(false);
        assertEquals("A3", json(one("HMSArchive", 6, 0)).getJSONArray("archiveSummarys")
                .getJSONObject(0).getString("descInfo"));
    }

    @Test
    public void listScreenReportsThePickedArchiveOrNothingPicked() throws Exception {
        signIn();
        String id = add("one", 10);
        Bundle picked = new Bundle();
        picked.putString("archiveId", id);
        // The picked archive comes back as a bundle in the ARCHIVE_METADATA extra, and its
        // archiveId appears in the type 5 result.
        returnFromListScreen(new Intent().putExtra("com.huawei.hms.games.ARCHIVE_METADATA", picked));
        assertTrue(one("HMSArchive", 5, 0).jsonInfo.contains(id));
        // Coming back with no data reports type 4.
        returnFromListScreen(null);
        one("HMSArchive", 4, 0);
        // An ARCHIVE_NEW extra gives no result at all.
        returnFromListScreen(new Intent().putExtra("com.huawei.hms.games.ARCHIVE_NEW", true));
        assertTrue(results().isEmpty());
    }

    private void returnFromListScreen(Intent data) throws Exception {
        // Starts the list screen for a result with "Saves" as its title extra. receiveResult feeds
        // the answer back through the activity's onActivityResult to AldeLia.
        game.archive.reqShowArchives("Saves", true, true, 5);
        Intent screen = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("Saves", screen.getStringExtra("title"));
        shadowOf(game).receiveResult(screen, Activity.RESULT_OK, data);
    }

    /**
     * Adds an archive with no thumbnail and its description as details, and returns its id from
     * the type 3 result.
     */
    private String add(String description, long progress) throws Exception {
        game.archive.reqAddArchive("{\"description\": \"" + description + "\", \"progress\": " + progress + "}",
                null, description.getBytes(), false);
        return json(one("HMSArchive", 3, 0)).getString("id");
    }

    /**
     * Sends an update through the given plug-in instance and returns the kept version from its
     * type 8 result.
     */
    private JSONObject update(HMSArchive archive, String id, long progress, String description) throws Exception {
        archive.reqUpdateArchive("{\"archiveId\": \"" + id + "\", \"progress\": " + progress
                + ", \"description\": \"" + description + "\"}", null, null);
        return json(one("HMSArchive", 8, 0));
    }
}
