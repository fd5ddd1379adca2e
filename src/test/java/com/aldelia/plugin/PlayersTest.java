/*
 * Checks player info, game begin and end, statistics and the game summary. HMSPlayer types are 1
 * current player, 2 extra info, 3 begin and 4 end; statistics and the summary come as type 1 under
 * their own events. The player ids match the open id of the signed-in mHWId.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.jos.games.GameClient;

import org.json.JSONObject;
import org.junit.Test;

public class PlayersTest extends PluginTestBase {

    @Test
    public void playerInfoIsTheSignedInPlayer() throws Exception {
        signIn();
        game.players.reqCurPlayerInfo();
        JSONObject player = json(one("HMSPlayer", 1, 0));
        assertEquals(HMSBase.mHWId.getOpenId(), player.getString("playerId"));
        assertEquals(HMSBase.mHWId.getDisplayName(), player.getString("displayName"));
        game.players.reqPlayerExtraInfo();
        JSONObject extra = json(one("HMSPlayer", 2, 0));
        assertEquals(HMSBase.mHWId.getOpenId(), extra.getString("playerId"));
        // Extra info reports a playerDuration of 0 here.
        assertEquals(0, extra.getLong("playerDuration"));
    }

    @Test
    public void gameEndsUnderTheTransactionItBeganWith() throws Exception {
        signIn();
        game.players.submitGameBegin();
        // A begin before reqCurPlayerInfo gives no result, so the player info must be fetched
        // first.
        assertTrue(results().isEmpty());
        game.players.reqCurPlayerInfo();
        // Discards the player info result, so one() below sees only the begin result.
        results();
        game.players.submitGameBegin();
        String transactionId = json(one("HMSPlayer", 3, 0)).getString("transactionId");
        game.players.submitGameEnd();
        // The end reports the same transactionId that the begin handed out.
        assertEquals(transactionId, json(one("HMSPlayer", 4, 0)).getString("transactionId"));
    }

    @Test
    public void gameEndWithoutABegunGameFails() throws Exception {
        signIn();
        game.players.reqCurPlayerInfo();
        results();
        game.players.submitGameEnd();
        // Ending without a begun game fails with GameClient.NOT_FOUND as the status.
        one("HMSPlayer", 4, GameClient.NOT_FOUND);
    }

    @Test
    public void statisticsCountTheSessionsPlayed() throws Exception {
        signIn();
        game.players.reqCurPlayerInfo();
        game.players.submitGameBegin();
        game.players.submitGameEnd();
        game.players.submitGameBegin();
        results();
        game.stats.reqGamePlayerStatistics(true);
        JSONObject stats = json(one("HMSGamePlayerStats", 1, 0));
        // Two begins count as two online times, even though the second game never ended.
        assertEquals(2, stats.getInt("onlineTimes"));
        assertEquals(0, stats.getInt("daysFromLastGame"));
        assertEquals(0, stats.getInt("paymentTimes"));
    }

    @Test
    public void localGameSummaryIsTheLastOneFetchedOnline() throws Exception {
        signIn();
        game.summary.reqGameSummary(false);
        // A local summary asked for before any online fetch fails with NOT_FOUND.
        one("HMSGameSummary", 1, GameClient.NOT_FOUND);
        // The submitted score creates the ranking that the summary below counts as 1.
        game.rankings.submitScoreWithResult("high_score", 1, "");
        results();
        game.summary.reqGameSummary(true);
        JSONObject online = json(one("HMSGameSummary", 1, 0));
        assertEquals(game.getPackageName(), online.getString("appId"));
        assertEquals(1, online.getInt("rankingCount"));
        // The app has no icon: the key is left out.
        assertFalse(online.has("gameIconUri"));
        game.summary.reqGameSummary(false);
        // The local summary matches the last online one field for field.
        assertEquals(online.toString(), json(one("HMSGameSummary", 1, 0)).toString());
    }
}
