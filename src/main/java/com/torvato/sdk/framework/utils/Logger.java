/*
 * Writes to Android's log only while the static debugEnabled flag is on. log and info use Log.i
 * and debug uses Log.d. Each message passes through String.valueOf, so a null message prints as
 * "null" rather than failing.
 */
package com.torvato.sdk.framework.utils;

import android.util.Log;

import com.torvato.open.utils.StringDecoder;

/**
 * The framework's log: it prints when debugEnabled is on.
 */
public class Logger {
    private static final String TAG = StringDecoder.decode("");
    public static boolean debugEnabled;

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void info(String message) {
        if (debugEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
