/*
 * Plays the host game's part for the plug-ins. onCreate hands the GL-thread executor and a result
 * printer to the library before it builds each plug-in with this activity, then loads event and
 * ranking names from example/config.json. onResume and onActivityResult forward to AldeLia, which
 * passes them on to the plug-ins. finishGLWork lets callers wait for the results that the plug-ins
 * post to the GL thread.
 */
package com.aldelia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldelia.jnibridge.NativeBridge;
import com.aldelia.plugin.AldeLia;
import com.aldelia.plugin.HMSAccount;
import com.aldelia.plugin.HMSArchive;
import com.aldelia.plugin.HMSBuoy;
import com.aldelia.plugin.HMSEvents;
import com.aldelia.plugin.HMSGamePlayerStats;
import com.aldelia.plugin.HMSGameSummary;
import com.aldelia.plugin.HMSPlayersClient;
import com.aldelia.plugin.HMSRankings;
import com.aldelia.plugin.HMSResult;
import com.aldelia.plugin.JSON;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the Cocos2d-x game's activity, the plug-in's host: it hands AldeLia its GL thread
 * and its onResume and onActivityResult, creates each plug-in with itself, configures events and
 * rankings from example/config.json, and, standing in for the native side, prints each result.
 */
public class ExampleGameActivity extends Activity {

    /** The game's GL thread, where results reach the native side. */
    public final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        // A daemon thread, so a GL thread still alive after a test never keeps the JVM from
        // exiting.
        thread.setDaemon(true);
        return thread;
    });

    public HMSAccount account;
    public HMSBuoy buoy;
    public HMSEvents events;
    public HMSRankings rankings;
    public HMSArchive archive;
    public HMSPlayersClient players;
    public HMSGamePlayerStats stats;
    public HMSGameSummary summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before any plug-in posts a result, since AldeLia.runOnGLThread calls
        // execute on this executor and would throw on a null one.
        AldeLia.setGLThread(glThread);
        // The cast assumes every event's argument is an HMSResult. PluginTestBase replaces this
        // listener with its own after setup.
        NativeBridge.setListener((event, arg) -> System.out.println(describe((HMSResult) arg)));

        // The plug-ins get this Activity, not just a context; AccountTest shows that an account
        // built on the application context cannot sign in.
        account = new HMSAccount(this);
        buoy = new HMSBuoy(this);
        events = new HMSEvents(this);
        rankings = new HMSRankings(this);
        archive = new HMSArchive(this);
        players = new HMSPlayersClient(this);
        stats = new HMSGamePlayerStats(this);
        summary = new HMSGameSummary(this);
        try {
            // The path is relative to the working directory, so the example and the tests must run
            // with the project root as the working directory.
            JSON config = JSON.parse(new String(Files.readAllBytes(Paths.get("example/config.json")),
                    StandardCharsets.UTF_8));
            events.configure(config);
            rankings.configure(config);
        } catch (Exception e) {
            // Failing here aborts the activity's start-up, so a missing or malformed config stops
            // the run rather than leaving events and rankings unconfigured.
            throw new IllegalStateException("example/config.json can't be read", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AldeLia.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AldeLia.onActivityResult(requestCode, resultCode, data);
    }

    /** Waits until the GL thread has run everything posted to it so far. */
    public void finishGLWork() throws Exception {
        // An empty task on a single-thread executor runs only after everything queued before it,
        // so get() returning means every earlier result has been delivered.
        glThread.submit(() -> { }).get();
    }

    /**
     * Builds one line per result. bmBytes is shown only by its length, or 0 when null; an archive
     * load that returns the 16 bytes of "level=2;coins=25" prints bmBytes=16.
     */
    static String describe(HMSResult result) {
        byte[] bytes = result.getBMBytes();
        return result.event + " type=" + result.getType() + " status=" + result.getValue() + " bVal=" + result.getBool()
                + " jsonInfo=" + result.getJsonInfo() + " bmBytes=" + (null == bytes ? 0 : bytes.length);
    }
}
