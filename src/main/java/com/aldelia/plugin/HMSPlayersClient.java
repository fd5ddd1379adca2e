/*
 * Wraps the HMS players client: it fetches the current player and extra player info, and reports
 * game begin and end events. The fields mPlayerId and mTransactionId carry state between calls, so
 * order matters: reqCurPlayerInfo or reqPlayerExtraInfo must succeed first to set mPlayerId,
 * submitGameBegin then stores the transaction id the service returns, and submitGameEnd and
 * reqPlayerExtraInfo reuse it. Each request answers asynchronously with a player result, code 0
 * through sendToNative on success and code 1 through handleException on failure.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HMSPlayersClient extends HMSBase {

    static private final String TAG = "HMSPlayersClient";

    static private final String GAMEBEGIN = "GAMEBEGIN";
    static private final String GAMEEND = "GAMEEND";

    private PlayersClient mClient;

    /**
     * Set from a successful player or extra-info response and null until then, which makes both
     * submit calls return early.
     */
    private String mPlayerId;
    /**
     * Set only when a game-begin response parses; before that, submitGameEnd and
     * reqPlayerExtraInfo pass null.
     */
    private String mTransactionId;

    public HMSPlayersClient(Context context) {
        super(context);
    }

    public void reqCurPlayerInfo() {

        PlayersClient cli = getClient();
        if (null == cli) {
            return;
        }

        cli.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {

                // A null player leaves the stored id untouched, but a code 0 result is still sent.
                if (player != null) {
                    mPlayerId = player.getPlayerId();
                }

                HMSResult result = HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_INFO, 0);

                JSONObject obj = HMSUtils.player2Json(player);
                if (obj != null) {
                    result.jsonInfo = obj.toString();
                }

                sendToNative(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_INFO, 1));
            }
        });
    }

    public void submitGameBegin() {

        PlayersClient cli = getClient();
        if (null == cli) {
            return;
        }
        String playerId = mPlayerId;
        if (null == playerId) {
            logd(TAG, "current player is null");
            return;
        }

        // A fresh random id goes out with the begin event; the id kept for later calls is the one
        // read back from the response.
        String transactionId =  UUID.randomUUID().toString();

        cli.submitPlayerEvent(playerId, transactionId, GAMEBEGIN)
            .addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    HMSResult result = HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_EVENT_BEGIN, 0);

                    result.jsonInfo = s;

                    // The raw response is forwarded before parsing, so the native side gets it
                    // even if no transaction id can be extracted.
                    sendToNative(result);

                    // save transactionId
                    try {
                        // If the response is not JSON or lacks transactionId, the exception is
                        // swallowed and mTransactionId keeps its previous value.
                        JSONObject obj = new JSONObject(s);
                        mTransactionId = obj.getString("transactionId");
                    }
                    catch (JSONException e) {
                        // do nothing
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    handleException(e, HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_EVENT_BEGIN, 1));
                }
            });
    }

    public void submitGameEnd() {
        PlayersClient cli = getClient();
        if (null == cli) {
            return;
        }

        String playerId = mPlayerId;
        if (null == playerId) {
            logd(TAG, "current player is null");
            return;
        }

        // Sends the transaction id from the last successful begin, pairing this end with it; with
        // no begin yet it is null.
        cli.submitPlayerEvent(playerId, mTransactionId, GAMEEND)
            .addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    HMSResult result = HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_EVENT_END, 0);
                    result.jsonInfo = s;
                    sendToNative(result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    handleException(e, HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_EVENT_END, 1));
                }
            });
    }

    public void reqPlayerExtraInfo() {
        PlayersClient cli = getClient();
        if (null == cli) {
            return;
        }

        // Passes the stored transaction id, which is null if no begin has succeeded yet.
        cli.getPlayerExtraInfo(mTransactionId)
            .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                @Override
                public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                    if (null != playerExtraInfo) {
                        // save playerid
                        mPlayerId = playerExtraInfo.getPlayerId();
                    }
                    HMSResult result = HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_EXTRA_INFO, 0);

                    JSONObject obj = HMSUtils.playerExtraInfo2Json(playerExtraInfo);
                    if (obj != null) {
                        result.jsonInfo = obj.toString();
                    }

                    sendToNative(result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    handleException(e, HMSResult.createPlayerResult(HMSResult.TYPE_PLAYER_EXTRA_INFO, 1));
                }
            });
    }

    // helper

    private PlayersClient getClient() {
        // Built once mHWId is available and reused after that; before then it returns null, which
        // each public method treats as a reason to return without a reply.
        if (null == mClient) {
            if (null == mHWId) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }

            mClient = Games.getPlayersClient(getActivity(), mHWId);
        }
        return mClient;
    }
}
