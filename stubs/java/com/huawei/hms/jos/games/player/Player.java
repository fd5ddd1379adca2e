/*
 * Stand-in for HMS Core's player (no reachable registry serves HMS Core): the signed-in account's
 * id and name. The service holds no signature, images or level for it.
 */
package com.huawei.hms.jos.games.player;

import android.net.Uri;

public class Player {

    private final String mPlayerId;
    private final String mDisplayName;

    public Player(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getSignTs() {
        return null;
    }

    public String getPlayerSign() {
        return null;
    }

    public Uri getIconImageUri() {
        return null;
    }

    public Uri getHiResImageUri() {
        return null;
    }

    public int getLevel() {
        return 0;
    }
}
