/*
 * Shared fixture for the plug-in tests. Each test gets a freshly created example activity, cleared
 * static state, and a listener that queues results for results() and one() to drain. The reset
 * happens in startGame because AldeLia's list and mHWId are static and outlive each test's
 * activity.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;

import com.aldelia.example.ExampleGameActivity;
import com.aldelia.jnibridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example game, which joins the plug-ins as the host does, and collects what reaches
 * the native side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    protected ActivityController<ExampleGameActivity> controller;
    protected ExampleGameActivity game;
    private final List<HMSResult> mResults = new ArrayList<HMSResult>();

    @Before
    public void startGame() {
        // Cleared before the activity is built, so listeners from the previous test's activity
        // never receive this test's callbacks.
        AldeLia.sListeners.clear();
        // Without this reset, a sign-in from an earlier test would let requests answer before this
        // test's signIn().
        HMSBase.mHWId = null;
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
        // Replaces the activity's printing listener. The lock is needed because the GL thread adds
        // results while the test thread drains them.
        NativeBridge.setListener((event, arg) -> {
            synchronized (mResults) {
                mResults.add((HMSResult) arg);
            }
        });
    }

    /** What reached the native side since the last call, once the GL thread has run. */
    protected List<HMSResult> results() throws Exception {
        // Waiting first means every result posted before this call has been recorded.
        game.finishGLWork();
        synchronized (mResults) {
            // Copying and clearing under the same lock returns each result once and loses none.
            List<HMSResult> results = new ArrayList<HMSResult>(mResults);
            mResults.clear();
            return results;
        }
    }

    /** The one result since the last call, with its event, type and status checked. */
    protected HMSResult one(String event, int type, int status) throws Exception {
        List<HMSResult> results = results();
        // Exactly one result is required, so a missing or an extra result fails the test. Tests
        // use this to check that a call answers once.
        assertEquals(1, results.size());
        HMSResult result = results.get(0);
        assertEquals(event, result.event);
        assertEquals(type, result.type);
        assertEquals(status, result.iVal);
        return result;
    }

    protected JSONObject json(HMSResult result) throws Exception {
        return new JSONObject(result.jsonInfo);
    }

    protected void signIn() throws Exception {
        game.account.signIn();
        // Consumes the sign-in result so the next check starts from an empty queue.
        one("HMSAccountKit", 0, 0);
    }
}
