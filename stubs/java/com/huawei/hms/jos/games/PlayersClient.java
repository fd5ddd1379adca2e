/*
 * Stand-in for HMS Core's players client (no reachable registry serves HMS Core). A game begin
 * opens a session under the service's own transaction id; its end closes it.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

import org.json.JSONObject;

public class PlayersClient extends GameClient {

    PlayersClient(Activity activity, AuthHuaweiId id) {
        super(activity, id);
    }

    /**
     * Returns the player built from the sign-in id, with no call to HMS Core's servers.
     */
    public Task<Player> getCurrentPlayer() {
        return call(() -> mPlayer);
    }

    /**
     * GAMEBEGIN answers {"transactionId": id}; GAMEEND for an open session answers its id and
     * duration in minutes.
     */
    public Task<String> submitPlayerEvent(String playerId, String transactionId, String eventType) {
        // playerId is ignored; sessions are kept in memory, not reported to HMS Core.
        return call(() -> {
            long now = System.currentTimeMillis();
            if ("GAMEBEGIN".equals(eventType)) {
                String id = UUID.randomUUID().toString();
                mService.sessions.put(id, new long[] {now, 0});
                return new JSONObject().put("transactionId", id).toString();
            }
            if (!"GAMEEND".equals(eventType)) {
                throw new ApiException(BAD_ARGUMENT, "unknown player event: " + eventType);
            }
            long[] session = session(transactionId);
            if (0 != session[1]) {
                throw new ApiException(NOT_FOUND, "game already ended: " + transactionId);
            }
            session[1] = now;
            return new JSONObject().put("transactionId", transactionId)
                    .put("duration", (now - session[0]) / 60000).toString();
        });
    }

    /**
     * Without a transaction id there is no session, and the duration is 0.
     */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return call(() -> {
            long duration = 0;
            if (null != transactionId) {
                long[] session = session(transactionId);
                long end = 0 == session[1] ? System.currentTimeMillis() : session[1];
                duration = (end - session[0]) / 60000;
            }
            return new PlayerExtraInfo(mPlayer.getPlayerId(), duration);
        });
    }

    private long[] session(String transactionId) throws ApiException {
        long[] session = mService.sessions.get(transactionId);
        if (null == session) {
            throw new ApiException(NOT_FOUND, "no game begun under transaction " + transactionId);
        }
        return session;
    }
}
