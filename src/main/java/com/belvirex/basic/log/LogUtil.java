/*
 * Each one-argument method forwards to its two-argument twin with TAG. The two-argument ones write
 * to logcat only while sEnabled is true, and pass the message through String.valueOf, so a null
 * message is logged as "null".
 */
package com.belvirex.basic.log;

import android.util.Log;

/**
 * Logcat wrapper with a default tag. Logging is on after init(); debug builds are assumed.
 */
public final class LogUtil {
    private static final String TAG = "Belvirex";
    /**
     * Starts true, and init() also sets true, so nothing in this class turns logging off.
     */
    private static boolean sEnabled = true;

    private LogUtil() {
    }

    public static void init() {
        sEnabled = true;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
