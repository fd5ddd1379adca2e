/*
 * A static hub shared by all plug-ins. Listeners go into one list, the host callbacks walk it in
 * the order the listeners were added, and runOnGLThread posts work to the executor the host set.
 */
package com.aldelia.plugin;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Joins the plug-ins to the host game: keeps the registered listeners, hands them the host
 * activity's callbacks, and runs work on the game's GL thread, which the host hands in.
 */
public class AldeLia {

    /**
     * Package-visible so PluginTestBase can clear it before each test. It is not synchronized.
     */
    static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

    private static Executor sGLThread;

    public static void setGLThread(Executor glThread) {
        sGLThread = glThread;
    }

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    public static void runOnGLThread(Runnable runnable) {
        // Throws a NullPointerException if setGLThread has not been called yet.
        sGLThread.execute(runnable);
    }

    // host activity callbacks

    public static void onResume() {
        // Every listener is called, unlike in onActivityResult, whatever the earlier listeners
        // did.
        for (PluginListener listener : sListeners) {
            listener.onResume();
        }
    }

    /**
     * Stops at the first listener that takes the result.
     */
    public static boolean onActivityResult(int reqCode, int resultCode, Intent intent) {
        for (PluginListener listener : sListeners) {
            if (listener.onActivityResult(reqCode, resultCode, intent)) {
                return true;
            }
        }
        return false;
    }
}
