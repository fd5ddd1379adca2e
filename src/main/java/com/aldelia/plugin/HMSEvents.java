/*
 * Bridges game event counters between a native layer and the HMS games events client. configure
 * fills a name-to-id table from config, and grow and reqEvents pass caller-supplied strings
 * through findEventId, which falls back to the string itself as the id. Both calls need mHWId set,
 * because the client is built from it on first use and then cached. reqEvents answers
 * asynchronously: on success the events are serialised to JSON and sent as an event-list result
 * with code 0 through sendToNative, and on failure handleException gets code 1.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.EventsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HMSEvents extends HMSBase {

    private static final String TAG = "HMSEvents";

    private EventsClient mClient = null;

    /**
     * Keyed by the configured name, not the id, so findEventId can map a name to its id; a later
     * entry with the same name replaces the earlier one.
     */
    private Map<String, EventEntry> mEventMap = new HashMap<String, EventEntry>();

    private class EventEntry {
        public String id;
        public String name;
    }

    public HMSEvents(Context context) {
        super(context);
    }

    @Override
    public void configure(JSON config) {

        if (null == config) {
            logd(TAG, "config is null");
            return;
        }

        JSON events = config.get("events");
        JSON[] es = events.getArrayElements();
        if (null == es) {
            return;
        }

        for (JSON entry : es) {
            String id = entry.get("id").getStringValue();
            String name = entry.get("name").getStringValue();

            // Entries with an empty id or name are not stored, so a lookup for such a name falls
            // through and the raw string is used as the id.
            if (id.equals("") || name.equals("")) {
                logd(TAG, "An event entry is invalid. No id or name.");
                continue;
            }
            EventEntry e = new EventEntry();
            e.id = id;
            e.name = name;

            mEventMap.put(name, e);
        }
    }

    // native api
    public void grow(String name, int step) {
        // Before login getClient yields null and the call returns without sending any result back.
        EventsClient cli = getClient();
        if (null == cli) {
            return;
        }
        String id = findEventId(name);
        if (null == id) {
            return;
        }
        cli.grow(id, step);
    }

    public void reqEvents(boolean forceReload, String ids) {

        EventsClient cli = getClient();
        if (null == cli) {
            return;
        }

        List<String> eventIds = new ArrayList<String>();

        String[] array = null;
        // ids is a comma-separated list of names or ids, and each piece is trimmed and resolved;
        // e.g. with name "kill" configured for id "E1", "kill, E2" becomes [E1, E2]. A null or
        // empty string leaves the list empty.
        if (null != ids && ids.length() > 0) {
            array = ids.split(",");
        }
        if (null != array) {
            for (String id: array) {
                String resId = findEventId(id);
                eventIds.add(resId);
            }
        }

        Task<List<Event>> task = null;

        // An empty list requests every event instead of a filtered set.
        if (eventIds.size() == 0) {
            task = cli.getEventList(forceReload);
        }
        else {
            String[] arr = eventIds.toArray(new String[eventIds.size()]);
            task = cli.getEventListByIds(forceReload, arr);
        }

        task.addOnSuccessListener(new OnSuccessListener<List<Event>>() {
            @Override
            public void onSuccess(List<Event> events) {
                HMSResult result = HMSResult.createEventResult(HMSResult.TYPE_EVENT_LIST, 0);
                result.jsonInfo = listEvent2Json(events);
                sendToNative(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createEventResult(HMSResult.TYPE_EVENT_LIST, 1));
            }
        });
    }

    // convert

    private String listEvent2Json(List<Event> events) {

        // Null or empty input gives "{}" with no events key; otherwise the shape is
        // {"events":[...]}, one object per event with the player nested through
        // HMSUtils.player2Json. If a put throws, the empty string is returned instead.
        if (null == events || events.size() == 0) {
            return "{}";
        }

        JSONObject obj;
        JSONArray array;

        String str = "";

        try {
            obj = new JSONObject();
            array = new JSONArray();

            for (Event event: events) {
                JSONObject p = new JSONObject();
                p.put("eventId", event.getEventId());
                p.put("name", event.getName());
                p.put("value", event.getValue());
                p.put("description", event.getDescription());
                p.put("describeContents", event.describeContents());
                p.put("localeValue", event.getLocaleValue());
                p.put("thumbnailUri", event.getThumbnailUri());
                p.put("isVisible", event.isVisible());
                p.put("gamePlayer", HMSUtils.player2Json(event.getGamePlayer()));

                array.put(p);
            }

            obj.put("events", array);
            str = obj.toString();
        }
        catch (JSONException e) {
            // do nothing
        }

        return str;
    }

    // helper

    private EventsClient getClient() {
        // Created on first use and reused afterwards; while mHWId is null nothing is cached, so a
        // call made after login builds the client.
        if (null == mClient) {
            if (null == mHWId) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }
            mClient = Games.getEventsClient(getActivity(), mHWId);
        }
        return mClient;
    }

    /**
     * Trims the input and, if it matches a configured name, returns that entry's id; otherwise
     * returns the trimmed input unchanged as an id. For non-null input the result is never null.
     */
    private String findEventId(String idOrName) {
        idOrName = idOrName.trim();
        String result = idOrName;

        if (mEventMap.containsKey(idOrName)) {
            EventEntry e = mEventMap.get(idOrName);
            result = e.id;
        }

        return result;
    }
}
