/*
 * Keeps one process-wide listener in a volatile field, so a listener set on the main thread is
 * seen by emit on the GL thread. emit reads the field once and drops the event when no listener is
 * set.
 */
package com.aldelia.jnibridge;

/**
 * Hands plug-in events to the listener that the native side registered.
 */
public class NativeBridge {

    public interface Listener {
        void onEvent(String event, Object arg);
    }

    private static volatile Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void emit(String event, Object arg) {
        Listener listener = sListener;
        if (null != listener) {
            listener.onEvent(event, arg);
        }
    }
}
