/*
 * Stand-in for HMS Core's game event (no reachable registry serves HMS Core). The service knows an
 * event by its id alone, so the id is its name too.
 */
package com.huawei.hms.jos.games.event;

import com.huawei.hms.jos.games.player.Player;

public class Event {

    private final String mEventId;
    private final long mValue;
    private final Player mPlayer;

    public Event(String eventId, long value, Player player) {
        mEventId = eventId;
        mValue = value;
        mPlayer = player;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getName() {
        return mEventId;
    }

    public long getValue() {
        return mValue;
    }

    public String getDescription() {
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public String getLocaleValue() {
        return String.valueOf(mValue);
    }

    public String getThumbnailUri() {
        return null;
    }

    public boolean isVisible() {
        return true;
    }

    public Player getGamePlayer() {
        return mPlayer;
    }
}
