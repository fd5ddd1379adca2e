/*
 * Stand-in for HMS Core's events client (no reachable registry serves HMS Core). An event is made
 * by its first grow.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.event.Event;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.List;

public class EventsClient extends GameClient {

    EventsClient(Activity activity, AuthHuaweiId id) {
        super(activity, id);
    }

    public void grow(String eventId, int growAmount) {
        if (null != mPlayer) {
            mService.events.merge(eventId, (long) growAmount, Long::sum);
        }
    }

    /**
     * forceReload is ignored; values always come from this process's memory, not from HMS Core's
     * servers.
     */
    public Task<List<Event>> getEventList(boolean forceReload) {
        return getEventListByIds(forceReload, mService.events.keySet().toArray(new String[0]));
    }

    /**
     * Ids of events that were never grown are left out.
     */
    public Task<List<Event>> getEventListByIds(boolean forceReload, String[] eventIds) {
        return call(() -> {
            List<Event> events = new ArrayList<Event>();
            for (String id : eventIds) {
                Long value = mService.events.get(id);
                if (null != value) {
                    events.add(new Event(id, value, mPlayer));
                }
            }
            return events;
        });
    }
}
