/*
 * Checks the rankings plug-in. HMSRanking types are 1 get switch status, 2 set it, 3 submitted
 * score, 4 ranking screen closed, 5 summaries, 6 the player's score, and 7, 8 and 9 score lists.
 * Names map to ids through config.json, so high_score becomes RNK_HIGH_SCORE. Failures carry a
 * GameClient code, or 1, together with an error message.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.games.GameClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class RankingsTest extends PluginTestBase {

    @Test
    public void switchStatusIsStored() throws Exception {
        signIn();
        game.rankings.setRankingSwitchStatus(1);
        // Setting the status echoes it back as type 2, and a later get returns the stored value.
        assertEquals(1, json(one("HMSRanking", 2, 0)).getInt("switchStatus"));
        game.rankings.getRankingSwitchStatus();
        assertEquals(1, json(one("HMSRanking", 1, 0)).getInt("switchStatus"));
    }

    @Test
    public void submittedScoresAreBestOnlyWhenTheyBeatTheEarlierBest() throws Exception {
        signIn();
        game.rankings.submitScoreWithResult("high_score", 100, "");
        JSONObject info = json(one("HMSRanking", 3, 0));
        assertEquals("RNK_HIGH_SCORE", info.getString("rankingId"));
        assertEquals(HMSBase.mHWId.getOpenId(), info.getString("playerId"));
        // The checks read the third of the three submissionScores entries.
        assertEquals(3, info.getJSONArray("submissionScores").length());
        assertTrue(info.getJSONArray("submissionScores").getJSONObject(2).getBoolean("isBest"));

        game.rankings.submitScoreWithResult("high_score", 80, "slow");
        JSONObject lower = json(one("HMSRanking", 3, 0)).getJSONArray("submissionScores").getJSONObject(2);
        assertFalse(lower.getBoolean("isBest"));
        // 80 does not beat the earlier 100, so isBest is false and the entry still shows 100.
        assertEquals(100, lower.getLong("playerRawScore"));

        game.rankings.submitScoreWithResult("high_score", 150, "fast");
        JSONObject higher = json(one("HMSRanking", 3, 0)).getJSONArray("submissionScores").getJSONObject(2);
        assertTrue(higher.getBoolean("isBest"));
        // 150 beats 100, so it becomes best and carries the tip "fast".
        assertEquals("fast", higher.getString("scoreTips"));
    }

    @Test
    public void rankingNamesAreNotTrimmed() throws Exception {
        signIn();
        // A name with a leading space is neither trimmed nor mapped, unlike event names, and is
        // reported as the id unchanged.
        game.rankings.submitScoreWithResult(" high_score", 10, "");
        assertEquals(" high_score", json(one("HMSRanking", 3, 0)).getString("rankingId"));
    }

    @Test
    public void rankingScreenReportsWhenItComesBack() throws Exception {
        signIn();
        game.rankings.submitScoreWithResult("high_score", 100, "");
        one("HMSRanking", 3, 0);
        game.rankings.showRanking("high_score", 2);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("RNK_HIGH_SCORE", started.intent.getStringExtra("rankingId"));
        // Showing a ranking starts a screen with the mapped id as rankingId, and nothing is
        // reported until that screen returns.
        assertTrue(results().isEmpty());
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, null);
        one("HMSRanking", 4, 0);

        game.rankings.showRanking("", 0);
        // An empty name starts the screen with no rankingId extra.
        assertNull(shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("rankingId"));
    }

    @Test
    public void summariesCoverEveryRankingOrOneWithItsScores() throws Exception {
        signIn();
        game.rankings.submitScoreWithResult("high_score", 100, "");
        game.rankings.submitScoreWithResult("fastest_run", 50, "");
        results();
        game.rankings.reqRankingSummary(false);
        JSONArray rankings = json(one("HMSRanking", 5, 0)).getJSONArray("rankings");
        // Without a name, the summary lists both rankings, with high_score first.
        assertEquals(2, rankings.length());
        assertEquals("RNK_HIGH_SCORE", rankings.getJSONObject(0).getString("rankingId"));
        game.rankings.reqRankingSummary("fastest_run", true);
        JSONObject ranking = json(one("HMSRanking", 5, 0));
        // With a name, the summary is that ranking alone together with its scores.
        assertEquals("RNK_FASTEST_RUN", ranking.getString("rankingId"));
        // The ranking has no image: the key is left out.
        assertFalse(ranking.has("rankingImageUri"));
        assertEquals(50, ranking.getJSONArray("scores").getJSONObject(2).getLong("playerRawScore"));
    }

    @Test
    public void scoreQueriesGiveTheStoredScoresInOrder() throws Exception {
        signIn();
        game.rankings.submitScoreWithResult("high_score", 100, "");
        game.rankings.submitScoreWithResult("high_score", 300, "");
        game.rankings.submitScoreWithResult("high_score", 200, "");
        // Scores 100, 300 and 200 are submitted in that order, and the queries below return them
        // highest first.
        results();
        game.rankings.reqCurPlayerRankingScore("high_score", 2);
        JSONObject mine = json(one("HMSRanking", 6, 0));
        // The player's own score is the best of the three, 300.
        assertEquals(300, mine.getLong("playerRawScore"));
        assertEquals(HMSBase.mHWId.getOpenId(), mine.getJSONObject("scoreOwnerPlayer").getString("playerId"));
        game.rankings.reqPlayerCenteredRankingScores("high_score", 2, 2, false);
        // With these arguments the player-centred list holds 300 and then 200.
        assertScores("300 200", json(one("HMSRanking", 7, 0)));
        game.rankings.reqMoreRankingScores("high_score", 2, 1, 2, 0);
        // With these arguments the next list holds 200 and 100.
        assertScores("200 100", json(one("HMSRanking", 8, 0)));
        game.rankings.reqRankingTopScores("high_score", 2, 0, 0, 5);
        // With these arguments the top list holds all three stored scores.
        assertScores("300 200 100", json(one("HMSRanking", 9, 0)));
    }

    @Test
    public void refusalsReachNativeCodeWithTheirCodeAndMessage() throws Exception {
        signIn();
        game.rankings.reqCurPlayerRankingScore("missing", 2);
        // An unknown name fails with GameClient.NOT_FOUND and the message "ranking not found:
        // missing".
        assertEquals("ranking not found: missing",
                json(one("HMSRanking", 6, GameClient.NOT_FOUND)).getString("error"));
        game.rankings.showRanking("missing", 0);
        // Showing an unknown ranking reports the same code and message as type 4.
        assertEquals("ranking not found: missing",
                json(one("HMSRanking", 4, GameClient.NOT_FOUND)).getString("error"));

        // No activity to start the screen from: any other exception gives 1.
        new HMSRankings(RuntimeEnvironment.getApplication()).showRanking("", 0);
        assertTrue(json(one("HMSRanking", 4, 1)).getString("error").startsWith("Exception message:"));
    }

    private static void assertScores(String expected, JSONObject scores) throws Exception {
        JSONArray list = scores.getJSONArray("scores");
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < list.length(); ++i) {
            got.append(i > 0 ? " " : "").append(list.getJSONObject(i).getLong("playerRawScore"));
        }
        // Every score list also names its ranking, which is checked against the mapped id.
        assertEquals("RNK_HIGH_SCORE", scores.getJSONObject("ranking").getString("rankingId"));
        assertEquals(expected, got.toString());
    }
}
