/*
 * Covers the shared machinery under every plug-in: the JSON wrapper's defaults, the order in which
 * AldeLia hands out callbacks, and delivery of results to the native listener on the GL thread.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldelia.jnibridge.NativeBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CoreTest extends PluginTestBase {

    @Test
    public void jsonGivesEmptyValuesForWhatIsMissingOrOfAnotherKind() throws Exception {
        JSON json = JSON.parse("{\"list\": [\"a\", 2], \"text\": \"t\", \"number\": 5}");
        assertEquals("", json.get("missing").getStringValue());
        // A missing key chains to another missing key without throwing; only the array accessor
        // returns null.
        assertNull(json.get("missing").get("deeper").getArrayElements());
        assertNull(json.get("text").getArrayElements());
        assertEquals("", json.get("number").getStringValue());
        assertEquals("t", json.get("text").getStringValue());
        JSON[] list = json.get("list").getArrayElements();
        assertEquals(2, list.length);
        assertEquals("a", list[0].getStringValue());
        // list[1] is the number 2, which getStringValue turns into "" rather than "2".
        assertEquals("", list[1].getStringValue());
    }

    @Test
    public void resumeReachesEveryListenerAndAResultStopsAtTheFirstTaker() {
        List<String> calls = new ArrayList<String>();
        // Each probe joins AldeLia's list through HMSBase's constructor, after the activity's own
        // plug-ins. Probe a declines results, while b and c take them.
        new Probe("a", false, calls);
        new Probe("b", true, calls);
        new Probe("c", true, calls);
        // The activity's onResume reaches every listener, whether it takes results or not.
        controller.pause().resume();
        assertEquals(Arrays.asList("resume a", "resume b", "resume c"), calls);
        calls.clear();
        // None of the activity's plug-ins takes request code 5, so the walk reaches the probes. a
        // declines, b takes it, and c is never asked.
        assertTrue(AldeLia.onActivityResult(5, 0, null));
        assertEquals(Arrays.asList("result a", "result b"), calls);
    }

    @Test
    public void resultReachesTheNativeListenerOnTheGLThread() throws Exception {
        List<Object> got = new ArrayList<Object>();
        // Records the event name, the argument object itself, and the name of the thread that ran
        // the listener.
        NativeBridge.setListener((event, arg) -> got.addAll(Arrays.asList(event, arg, Thread.currentThread().getName())));
        HMSResult result = HMSResult.createEventResult(1, 0);
        // The thread name checked below shows that sendToNative delivers on the GL thread.
        // finishGLWork waits for that delivery.
        game.events.sendToNative(result);
        game.finishGLWork();
        assertEquals("HMSEvent", got.get(0));
        // The same object that was sent reaches the listener.
        assertSame(result, got.get(1));
        assertEquals("GLThread", got.get(2));
    }

    private static class Probe extends HMSBase {
        private final String mName;
        private final boolean mTakes;
        private final List<String> mCalls;

        Probe(String name, boolean takes, List<String> calls) {
            // A null context is enough for a probe that never calls the service.
            super(null);
            mName = name;
            mTakes = takes;
            mCalls = calls;
        }

        @Override
        public void onResume() {
            mCalls.add("resume " + mName);
        }

        @Override
        public boolean onActivityResult(int reqCode, int resultCode, Intent intent) {
            mCalls.add("result " + mName);
            return mTakes;
        }
    }
}
