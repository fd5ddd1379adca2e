/*
 * Stand-in for HMS Core's player extra info (no reachable registry serves HMS Core). The local
 * account has no age or real-name check, so both flags are 0.
 */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {

    private final String mPlayerId;
    private final long mPlayerDuration;

    public PlayerExtraInfo(String playerId, long playerDuration) {
        mPlayerId = playerId;
        mPlayerDuration = playerDuration;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    /** Minutes played in the session asked for. */
    public long getPlayerDuration() {
        return mPlayerDuration;
    }

    public int getIsAdult() {
        return 0;
    }

    public int getIsRealName() {
        return 0;
    }
}
