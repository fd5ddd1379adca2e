/*
 * Checks the events plug-in. grow adds to an event's running value, names from config.json map to
 * event ids, and reqEvents reports the chosen events as type 1 with an events array of eventId and
 * value.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

public class EventsTest extends PluginTestBase {

    @Test
    public void grownEventsAreListedWithTheirValues() throws Exception {
        signIn();
        game.events.grow("level_up", 2);
        game.events.grow("level_up", 3);
        game.events.grow("coins_collected", 10);
        // With true and "level_up", only that event is listed, and its 2 and 3 have summed to 5.
        game.events.reqEvents(true, "level_up");
        assertEvents("EVT_LEVEL_UP=5", json(one("HMSEvent", 1, 0)).getJSONArray("events"));
        game.events.reqEvents(false, "");
        assertEvents("EVT_LEVEL_UP=5 EVT_COINS=10", json(one("HMSEvent", 1, 0)).getJSONArray("events"));
    }

    @Test
    public void namesAreTrimmedAndAnUnknownOrIncompleteNameIsTheId() throws Exception {
        signIn();
        // configure adds a name without an id, and such a name is then used as the id itself, as
        // is a name that is not configured at all.
        game.events.configure(JSON.parse("{\"events\": [{\"name\": \"no_id\"}]}"));
        game.events.grow(" level_up  ", 1);
        game.events.grow("no_id", 4);
        game.events.grow("EVT_RAW", 7);
        // Each name in the comma-separated list is trimmed, just as grow trimmed " level_up  ".
        game.events.reqEvents(false, " level_up,no_id , EVT_RAW");
        assertEvents("EVT_LEVEL_UP=1 no_id=4 EVT_RAW=7", json(one("HMSEvent", 1, 0)).getJSONArray("events"));
    }

    @Test
    public void noEventsGiveAnEmptyObject() throws Exception {
        signIn();
        game.events.reqEvents(false, "");
        // With nothing grown, the info is the bare object {} rather than an empty events array.
        assertEquals("{}", one("HMSEvent", 1, 0).jsonInfo);
    }

    private static void assertEvents(String expected, JSONArray events) throws Exception {
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < events.length(); ++i) {
            got.append(i > 0 ? " " : "").append(events.getJSONObject(i).getString("eventId"))
                    .append('=').append(events.getJSONObject(i).getLong("value"));
        }
        assertEquals(expected, got.toString());
    }
}
