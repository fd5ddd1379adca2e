/*
 * Turns objects returned by the game service SDK (players, player statistics, game summaries,
 * rankings, scores and archives) into org.json JSONObjects through static converters. Each
 * converter returns null for null input, copies scalar getters unconditionally, skips null strings
 * and URIs (URIs are written via toString), and omits list keys when the list would be empty.
 * Container converters reuse the single-item ones: ranking pages use ranking2Json and
 * rankingScore2Json, scores and archive summaries use player2Json, and archive2Json delegates to
 * archiveSummary2Json. A JSONException is swallowed, so callers may get a partly filled object but
 * never that exception.
 */
package com.aldelia.plugin;

import android.net.Uri;

import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.RankingVariant;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper whose converters are all static, so they need no instance and can be called in
 * any order.
 */
public class HMSUtils {
    static JSONObject player2Json(Player player) {
        // Null maps to null rather than an empty object; rankingScore2Json and archiveSummary2Json
        // rely on that to leave their player key out.
        if (null == player) return null;

        // Declared outside the try so that whatever was put before a throwing put is still
        // returned; the other converters follow the same pattern.
        JSONObject json = null;
        try {
            json = new JSONObject();

            String displayName = player.getDisplayName();
            if (null != displayName)
                json.put("displayName", displayName);

            String playerId = player.getPlayerId();
            if (null != playerId)
                json.put("playerId", playerId);

            String signTs = player.getSignTs();
            if (null != signTs)
                json.put("signTs", signTs);

            String playerSign = player.getPlayerSign();
            if (null != playerSign)
                json.put("playerSign", playerSign);

            Uri uri = player.getIconImageUri();
            if (null != uri)
                json.put("iconImageUri", uri.toString());

            uri = player.getHiResImageUri();
            if (null != uri)
                json.put("hiResImageUri", uri.toString());

            // Written even when 0, so level is present in every non-null result, unlike the
            // optional string and URI keys above.
            int level = player.getLevel();
            json.put("level", level);
        } catch (JSONException e) {
        }
        return json;
    }

    static JSONObject playerExtraInfo2Json(PlayerExtraInfo info) {
        if (null == info) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            String id = info.getPlayerId();
            if (null != id)
                json.put("playerId", id);

            // Duration and the two flags are always written as numbers; only playerId can be
            // missing from the output.
            long time = info.getPlayerDuration();
            json.put("playerDuration", time);

            int isAdult = info.getIsAdult();
            json.put("isAdult", isAdult);


            int isRealName = info.getIsRealName();
            json.put("isRealName", isRealName);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject gamePlayerStatistics2Json(GamePlayerStatistics info) {
        if (null == info) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            // The float widens to double for put; a NaN or infinite value makes put throw
            // JSONException, which is caught, so every key after this one would be missing.
            float averageOnLineMinutes = info.getAverageOnLineMinutes();
            json.put("averageOnLineMinutes", averageOnLineMinutes);

            int describeContents = info.describeContents();
            json.put("describeContents", describeContents);

            int daysFromLastGame = info.getDaysFromLastGame();
            json.put("daysFromLastGame", daysFromLastGame);

            int onlineTimes = info.getOnlineTimes();
            json.put("onlineTimes", onlineTimes);

            int paymentTimes = info.getPaymentTimes();
            json.put("paymentTimes", paymentTimes);

            String totalPurchasesAmountRange = info.getTotalPurchasesAmountRange();
            // No null check here: org.json's put removes the key when given null, so a null range
            // simply leaves totalPurchasesAmountRange out.
            json.put("totalPurchasesAmountRange", totalPurchasesAmountRange);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject gameSummary2Json(GameSummary summary) {
        if (null == summary) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            // The flag and both counts are always present; the string and URI keys that follow
            // appear only when non-null.
            boolean isSaveGameEnabled = summary.isSaveGameEnabled();
            json.put("isSaveGameEnabled", isSaveGameEnabled);

            int achievementCount = summary.getAchievementCount();
            json.put("achievementCount", achievementCount);

            int rankingCount = summary.getRankingCount();
            json.put("rankingCount", rankingCount);

            String appId = summary.getAppId();
            if (null != appId)
                json.put("appId", appId);

            String descInfo = summary.getDescInfo();
            if (null != descInfo)
                json.put("descInfo", descInfo);

            String gameName = summary.getGameName();
            if (null != gameName)
                json.put("gameName", gameName);

            String firstKind = summary.getFirstKind();
            if (null != firstKind)
                json.put("firstKind", firstKind);

            String secondKind = summary.getSecondKind();
            if (null != secondKind)
                json.put("secondKind", secondKind);

            Uri gameIconUri = summary.getGameIconUri();
            if (null != gameIconUri)
                json.put("gameIconUri", gameIconUri.toString());

            Uri gameHdImgUri = summary.getGameHdImgUri();
            if (null != gameHdImgUri)
                json.put("gameHdImgUri", gameHdImgUri.toString());
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject scoreSubmissionInfo2Json(ScoreSubmissionInfo info) {
        if (null == info) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            // Put without null checks; a null id leaves that key absent because put with a null
            // value removes the mapping.
            String playerId = info.getPlayerId();
            json.put("playerId", playerId);

            String rankingId = info.getRankingId();
            json.put("rankingId", rankingId);

            JSONArray array = new JSONArray();

            // Results are read by index from 0 until the call returns null; e.g. if indices 0 and
            // 1 give results and 2 gives null, the getter is called three times and two entries
            // are emitted. The loop ends only on a null return.
            int idx = 0;
            ScoreSubmissionInfo.Result obj = info.getSubmissionScoreResult(idx);
            while (null != obj) {
                JSONObject tmp = new JSONObject();
                tmp.put("displayScore", obj.displayScore);
                tmp.put("isBest", obj.isBest);
                tmp.put("playerRawScore", obj.playerRawScore);
                tmp.put("scoreTips", obj.scoreTips);
                array.put(tmp);
                ++idx;
                obj = info.getSubmissionScoreResult(idx);
            }
            // With no results the submissionScores key is left out instead of holding an empty
            // array, so consumers must treat it as optional.
            if (array.length() > 0)
                json.put("submissionScores", array);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject ranking2Json(Ranking info) {
        if (null == info) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            String rankingId = info.getRankingId();
            if (null != rankingId)
                json.put("rankingId", rankingId);

            String rankingDisplayName = info.getRankingDisplayName();
            if (null != rankingDisplayName)
                json.put("rankingDisplayName", rankingDisplayName);

            Uri rankingImageUri = info.getRankingImageUri();
            if (null != rankingImageUri)
                json.put("rankingImageUri", rankingImageUri.toString());

            // Score order and each variant's numeric fields are always written; strings and URIs
            // only when non-null.
            int rankingScoreOrder = info.getRankingScoreOrder();
            json.put("rankingScoreOrder", rankingScoreOrder);

            List<RankingVariant> variants = info.getRankingVariants();
            JSONArray array = new JSONArray();
            // A null variant list and an empty one both leave the scores key out.
            if (null != variants) {
                for (RankingVariant variant : variants) {
                    JSONObject tmp = new JSONObject();

                    String displayRanking = variant.getDisplayRanking();
                    if (null != displayRanking)
                        tmp.put("displayRanking", displayRanking);

                    String playerDisplayScore = variant.getPlayerDisplayScore();
                    if (null != playerDisplayScore)
                        tmp.put("playerDisplayScore", playerDisplayScore);
                    String playerScoreTips = variant.getPlayerScoreTips();
                    if (null != playerScoreTips)
                        tmp.put("playerScoreTips", playerScoreTips);

                    int playerRank = variant.getPlayerRank();
                    tmp.put("playerRank", playerRank);

                    long playerRawScore = variant.getPlayerRawScore();
                    tmp.put("playerRawScore", playerRawScore);

                    long rankTotalScoreNum = variant.getRankTotalScoreNum();
                    tmp.put("rankTotalScoreNum", rankTotalScoreNum);

                    int timeDimension = variant.timeDimension();
                    tmp.put("timeDimension", timeDimension);

                    array.put(tmp);
                }
                if (array.length() > 0)
                    json.put("scores", array);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject rankings2Json(List<Ranking> rankings) {
        if (null == rankings) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            JSONArray array = new JSONArray();
            for (Ranking ranking : rankings) {
                JSONObject tmp = ranking2Json(ranking);
                // Null list elements are dropped because ranking2Json returns null for them, so an
                // empty or all-null list gives an empty object, while a null list gives null.
                if (null == tmp) continue;
                array.put(tmp);
            }
            if (array.length() > 0)
                json.put("rankings", array);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject rankingScore2Json(RankingScore info) {
        if (null == info) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            String displayRank = info.getDisplayRank();
            if (null != displayRank)
                json.put("displayRank", displayRank);

            String rankingDisplayScore = info.getRankingDisplayScore();
            if (null != rankingDisplayScore)
                json.put("rankingDisplayScore", rankingDisplayScore);

            String scoreTips = info.getScoreTips();
            if (null != scoreTips)
                json.put("scoreTips", scoreTips);

            int timeDimension = info.getTimeDimension();
            json.put("timeDimension", timeDimension);

            int playerRank = info.getPlayerRank();
            json.put("playerRank", playerRank);

            long playerRawScore = info.getPlayerRawScore();
            json.put("playerRawScore", playerRawScore);

            long scoreTimestamp = info.getScoreTimestamp();
            json.put("scoreTimestamp", scoreTimestamp);

            Player scoreOwnerPlayer = info.getScoreOwnerPlayer();
            json.put("scoreOwnerPlayer", scoreOwnerPlayer);

            int describeContents = info.describeContents();
            json.put("describeContents", describeContents);

            // Putting scoreOwnerPlayer again replaces the raw Player stored above with its JSON
            // form; for a null player neither step leaves a key, since put with null removes the
            // mapping.
            Player player = info.getScoreOwnerPlayer();
            JSONObject playerObj = player2Json(player);
            if (null != playerObj)
                json.put("scoreOwnerPlayer", playerObj);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject rankingScores2Json(RankingsClient.RankingScores info) {
        JSONObject json = null;
        if (null == info) return null;

        try {
            json = new JSONObject();
            // The ranking is nested under its own key, so its scores array of variants does not
            // clash with the top-level scores key below, which holds this page's RankingScore
            // entries.
            JSONObject rankingObj = ranking2Json(info.getRanking());
            if (null != rankingObj)
                json.put("ranking", rankingObj);

            JSONArray array = new JSONArray();
            List<RankingScore> scores = info.getRankingScores();
            if (null != scores) {
                for (RankingScore score : scores) {
                    JSONObject jsonItem = rankingScore2Json(score);
                    // rankingScore2Json returns null only for a null score, so only null list
                    // elements are skipped.
                    if (null == jsonItem) continue;

                    array.put(jsonItem);
                }
            }
            if (array.length() > 0)
                json.put("scores", array);
        } catch (JSONException e) {
        }

        return json;
    }


    static JSONObject archiveSummary2Json(ArchiveSummary summary) {
        if (null == summary) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            String id = summary.getId();
            if (null != id)
                json.put("id", id);

            String fileName = summary.getFileName();
            if (null != fileName)
                json.put("fileName", fileName);

            String descInfo = summary.getDescInfo();
            if (null != descInfo)
                json.put("descInfo", descInfo);

            // The three long values and hasThumbnail are always written, even when zero or false.
            long activeTime = summary.getActiveTime();
            json.put("activeTime", activeTime);

            long currentProgress = summary.getCurrentProgress();
            json.put("currentProgress", currentProgress);

            long recentUpdateTime = summary.getRecentUpdateTime();
            json.put("recentUpdateTime", recentUpdateTime);

            boolean hasThumbnail = summary.hasThumbnail();
            json.put("hasThumbnail", hasThumbnail);

            // The owning player is nested under gamePlayer through player2Json and omitted when
            // null.
            Player player = summary.getGamePlayer();
            JSONObject playerObj = player2Json(player);
            if (null != playerObj)
                json.put("gamePlayer", playerObj);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject archiveSummaries2Json(List<ArchiveSummary> summaries) {
        if (null == summaries) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            JSONArray array = new JSONArray();
            for (ArchiveSummary summary : summaries) {
                // Null entries are dropped and an empty result writes no archiveSummarys key, so
                // an empty list and an all-null list both give an empty object, while a null list
                // gives null.
                JSONObject tmp = archiveSummary2Json(summary);
                if (null == tmp) continue;
                array.put(tmp);
            }
            if (array.length() > 0)
                json.put("archiveSummarys", array);
        } catch (JSONException e) {
        }

        return json;
    }

    static JSONObject archive2Json(Archive archive) {
        if (null == archive) return null;

        JSONObject json = null;
        try {
            json = new JSONObject();

            // Only the summary is converted; an archive whose summary is null yields an empty
            // object rather than null.
            ArchiveSummary summary = archive.getSummary();
            JSONObject jsonItem = archiveSummary2Json(summary);
            if (null != jsonItem)
                json.put("summary", jsonItem);
        } catch (JSONException e) {
        }

        return json;
    }
}
