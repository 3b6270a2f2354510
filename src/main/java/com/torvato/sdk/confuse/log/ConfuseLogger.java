package com.torvato.sdk.confuse.log;

import android.util.Log;

import com.torvato.open.utils.StringDecoder;

/**
 * Debug log of the account SDK: prints only while {@link #debug} is on.
 */
public class ConfuseLogger {
    private static final String TAG = StringDecoder.decode("");
    private static final String REQUEST_TAG = StringDecoder.decode("");

    public static boolean debug = false;

    public static void setEnabled(boolean enabled) {
        debug = enabled;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void log(String message) {
        if (debug) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void d(String message) {
        debug(message);
    }

    /** Logs a request payload, plain or encrypted. */
    public static void logRequest(String message) {
        if (debug) {
            Log.d(REQUEST_TAG, String.valueOf(message));
        }
    }
}
