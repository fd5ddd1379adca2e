/*
 * d and e share one formatter that skips String.format when no arguments are passed. A message
 * holding a bare % is therefore logged as written instead of throwing a format exception.
 */
package com.aldelia.plugin;

import android.util.Log;

/**
 * printf-style logging to android.util.Log. A message without arguments is logged as it is.
 */
public class AldeliaLog {

    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        return args.length == 0 ? fmt : String.format(fmt, args);
    }
}
