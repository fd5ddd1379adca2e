/*
 * Exposes the HMS rankings client to a native layer: reading and setting the ranking switch,
 * submitting scores, opening ranking screens, and querying summaries and pages of scores.
 * configure builds a name-to-id table, and each call that takes a ranking name first resolves it
 * through findRankingId, so callers may pass either a configured name or a raw id. The client is
 * built from mHWId on first use and cached; calls made before that return without a reply. Each
 * request answers asynchronously, code 0 via sendToNative on success and code 1 via
 * handleException on failure, except showRanking, whose success is reported by onActivityResult
 * when the screen closes.
 */
package com.aldelia.plugin;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HMSRankings extends HMSBase {

    static private final String TAG = "HMSRankings";

    private RankingsClient mClient = null;

    private class RankingEntry {
        public String id;
        public String name;
    }

    /**
     * Keyed by the configured name, not the id; a repeated name overwrites the earlier entry.
     */
    private Map<String, RankingEntry> mRankingMap = new HashMap<String, RankingEntry>();

    public HMSRankings(Context context) {
        super(context);
    }

    @Override
    public void configure(JSON config) {

        if (null == config) {
            logd(TAG, "config is null");
            return;
        }

        JSON rankings = config.get("rankings");
        JSON[] rs = rankings.getArrayElements();
        // Without an array of rankings the table keeps whatever it already held.
        if (null == rs) {
            return;
        }

        for (JSON entry: rs) {
            String id = entry.get("id").getStringValue();
            String name = entry.get("name").getStringValue();

            // Entries with an empty id or name are not stored, so a lookup for that name falls
            // back to using the name itself as the id.
            if (id.equals("") || name.equals("")) {
                logd(TAG, "a ranking entry is invalid. No id or name.");
                continue;
            }
            RankingEntry r = new RankingEntry();
            r.id = id;
            r.name = name;

            mRankingMap.put(name, r);
        }
    }

    // native api

    public void getRankingSwitchStatus() {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        // Success and failure listeners are attached separately to the same task, with the same
        // effect as the chained form used elsewhere.
        Task<Integer> task = cli.getRankingSwitchStatus();

        task.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_GET_SWITCH_STATUS, 0);
                // The reply is built by hand from the returned integer, e.g. 1 gives
                // {"switchStatus": 1 }.
                result.jsonInfo = String.format(Locale.CHINA, "{\"switchStatus\": %d }", integer);
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_GET_SWITCH_STATUS, 1));
            }
        });
    }

    public void setRankingSwitchStatus(int switchStatus) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        // The integer the service returns after the change, not the argument passed in, is what
        // gets echoed back to the native side.
        cli.setRankingSwitchStatus(switchStatus)
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SET_SWITCH_STATUS, 0);
                        result.jsonInfo = String.format(Locale.CHINA, "{\"switchStatus\": %d }", integer);
                        sendToNative(result);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SET_SWITCH_STATUS, 1));
                    }
                });
    }

    public void submitScoreWithResult(String rankingName, long score, String scoreTips) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        rankingName = findRankingId(rankingName);

        Task<ScoreSubmissionInfo> task = null;

        // An empty scoreTips selects the two-argument overload, so no tips are sent; scoreTips
        // must be non-null because length is called on it.
        if (scoreTips.length() > 0) {
            task = cli.submitScoreWithResult(rankingName, score, scoreTips);
        }
        else {
            task = cli.submitScoreWithResult(rankingName, score);
        }

        task.addOnSuccessListener(new OnSuccessListener<ScoreSubmissionInfo>() {
            @Override
            public void onSuccess(ScoreSubmissionInfo scoreSubmissionInfo) {
                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SUBMIT_SCORE, 0);

                // jsonInfo is set only when conversion yields an object; the code 0 result is sent
                // either way.
                JSONObject obj = HMSUtils.scoreSubmissionInfo2Json(scoreSubmissionInfo);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SUBMIT_SCORE, 1));
            }
        });
    }

    public void showRanking(String rankingName, int timeDimension ) {

        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        rankingName = findRankingId(rankingName);

        Task<Intent> task = null;
        // After resolution, an empty name asks for the screen listing every ranking, and
        // timeDimension is then unused; otherwise the screen for that one ranking and time
        // dimension is requested.
        if (rankingName.length() == 0) {
            task = cli.getTotalRankingsIntent();
        }
        else {
            task = cli.getRankingIntent(rankingName, timeDimension);
        }

        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {

                // A null intent ends the call with nothing sent, neither here nor later from
                // onActivityResult.
                if (null == intent) {
                    return;
                }

                try {
                    // This request code must match the one checked in onActivityResult, or the
                    // closing of this screen is never reported.
                    getActivity().startActivityForResult(intent,
                            HMSRequestCode.getReqCode(801));
                }
                catch (Exception e) {
                    // A launch failure is logged and reported as a code 1 show result, the same as
                    // a failed intent request.
                    logd(TAG, "show ranking list:" + e.toString());
                    handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SHOW, 1));
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SHOW, 1));
            }
        });
    }

    public void reqRankingSummary(boolean onlyLocal) {

        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        // onlyLocal is passed straight through; the reply covers the list of rankings and uses the
        // same result type as the single-ranking overload below.
        Task<List<Ranking>> task = cli.getRankingSummary(onlyLocal);

        task.addOnSuccessListener(new OnSuccessListener<List<Ranking>>() {
            @Override
            public void onSuccess(List<Ranking> rankings) {

                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_LIST, 0);

                JSONObject obj = HMSUtils.rankings2Json(rankings);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }

                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_LIST, 1));
            }
        });
    }

    /**
     * Shares the TYPE_RANKING_LIST result type with the list overload, so the native side tells
     * the replies apart by JSON shape: ranking2Json here, rankings2Json there.
     */
    public void reqRankingSummary(String rankingName, boolean onlyLocal) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        rankingName = findRankingId(rankingName);

        Task<Ranking> task = cli.getRankingSummary(rankingName, onlyLocal);
        task.addOnSuccessListener(new OnSuccessListener<Ranking>() {
            @Override
            public void onSuccess(Ranking ranking) {

                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_LIST, 0);

                JSONObject obj = HMSUtils.ranking2Json(ranking);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_LIST, 1));
            }
        });
    }

    public void reqCurPlayerRankingScore(String rankingName, int timeDimension) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        // The resolved id and timeDimension select which of the signed-in player's scores is
        // fetched.
        rankingName = findRankingId(rankingName);

        Task<RankingScore> task = cli.getCurrentPlayerRankingScore(
                rankingName, timeDimension);

        task.addOnSuccessListener(new OnSuccessListener<RankingScore>() {
            @Override
            public void onSuccess(RankingScore rankingScore) {
                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_CUR_PLAYER_SCORE, 0);

                JSONObject obj = HMSUtils.rankingScore2Json(rankingScore);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_CUR_PLAYER_SCORE, 1));
            }
        });
    }

    public void reqPlayerCenteredRankingScores(String rankingName, int maxResults,
                                               int timeDimension, boolean withFriends) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        rankingName = findRankingId(rankingName);

        // Arguments pass through in the same order; the reply is converted by the same
        // rankingScores2Json as the other score-page calls but carries its own result type.
        Task<RankingsClient.RankingScores> task = cli.getPlayerCenteredRankingScores(
                rankingName, maxResults, timeDimension, withFriends);

        task.addOnSuccessListener(new OnSuccessListener<RankingsClient.RankingScores>() {
            @Override
            public void onSuccess(RankingsClient.RankingScores rankingScores) {
                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES, 0);

                JSONObject obj = HMSUtils.rankingScores2Json(rankingScores);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES, 1));
            }
        });
    }

    public void reqMoreRankingScores(String rankingName, int maxResults, long offSet,
                                     int timeDimension, int type) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        rankingName = findRankingId(rankingName);

        // Arguments are reordered for the client: the native order is maxResults, offSet,
        // timeDimension, type, while the client takes offSet, timeDimension, type, maxResults.
        // Keep this mapping in step when either signature changes.
        Task<RankingsClient.RankingScores> task = cli.getMoreRankingScores(
                rankingName, offSet, timeDimension, type, maxResults);

        task.addOnSuccessListener(new OnSuccessListener<RankingsClient.RankingScores>() {
            @Override
            public void onSuccess(RankingsClient.RankingScores rankingScores) {
                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_MORE_RANKING_SCORES, 0);

                JSONObject obj = HMSUtils.rankingScores2Json(rankingScores);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_MORE_RANKING_SCORES, 1));
            }
        });
    }

    public void reqRankingTopScores(String rankingName, int timeDimension,
                                    long offSet, int type, int maxResults) {
        RankingsClient cli = getClient();
        if (null == cli) {
            return;
        }

        rankingName = findRankingId(rankingName);

        // Also reordered: the native side passes timeDimension, offSet, type, maxResults, and the
        // client takes timeDimension, type, offSet, maxResults.
        Task<RankingsClient.RankingScores> task = cli.getRankingTopScores(
                rankingName, timeDimension, type, offSet, maxResults);

        task.addOnSuccessListener(new OnSuccessListener<RankingsClient.RankingScores>() {
            @Override
            public void onSuccess(RankingsClient.RankingScores rankingScores) {
                HMSResult result = HMSResult.createRankingResult(HMSResult.TYPE_RANKING_TOP_SCORES, 0);

                JSONObject obj = HMSUtils.rankingScores2Json(rankingScores);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }
                sendToNative(result);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(HMSResult.TYPE_RANKING_TOP_SCORES, 1));
            }
        });
    }

    // helper
    private String findRankingId(String rankingNameOrId) {

        // Unlike the events lookup, the input is not trimmed, so "board " does not match a name
        // "board"; an unmatched value, including null, is returned unchanged.
        String id = rankingNameOrId;

        if (mRankingMap.containsKey(id)) {
            RankingEntry e = mRankingMap.get(rankingNameOrId);
            id = e.id;
        }
        return id;
    }

    /**
     * Cached after first creation; while mHWId is null it returns null and caches nothing, so a
     * call after login builds the client.
     */
    private RankingsClient getClient() {
        if (null == mClient) {
            if (null == mHWId) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }

            mClient = Games.getRankingsClient(getActivity(), mHWId);
        }
        return mClient;
    }

    @Override
    public boolean onActivityResult(int reqCode, int resultCode, Intent intent) {
        // Returns false for any other request code; only the code used when opening the ranking
        // screen is handled here.
        if (HMSRequestCode.getReqCode(801) != reqCode) {
            return false;
        }

        // A matching code always reports a code 0 show result, whatever resultCode the closed
        // screen returned, and the intent is not read.
        sendToNative(HMSResult.createRankingResult(HMSResult.TYPE_RANKING_SHOW, 0));
        return true;
    }
}
