/*
 * Static logging helpers gated by one shared debugEnabled flag. The info, warn and debug methods
 * build a line from a decoded prefix, the given tag, a decoded separator and the message, and send
 * it to Android's log under logTag, but only while debugEnabled is true. The two print methods
 * write to standard output with no flag check.
 */
package com.torvato.sdk.mobile.utils;

import android.util.Log;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.Logger;

public class LogUtil {
    public static String logTag = StringDecoder.decode("");
    public static boolean debugEnabled;

    /**
     * Also sets the framework Logger's flag, so one call switches both loggers together.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        Logger.debugEnabled = enabled;
    }

    public static void info(String message) {
        infoWithTag(logTag, message);
    }

    public static void printTagged(String tag, String message) {
        System.out.println(StringDecoder.decode("") + tag + StringDecoder.decode("") + message);
    }

    public static void warn(String message) {
        warnWithTag(logTag, message);
    }

    /**
     * The tag argument only becomes part of the message text; the Android log tag passed to Log.i
     * is logTag.
     */
    public static void infoWithTag(String tag, String message) {
        if (debugEnabled == true) {
            Log.i(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + message);
        }
    }

    public static void printMessage(String message) {
        System.out.println(StringDecoder.decode("") + message);
    }

    public static void warnWithTag(String tag, String message) {
        if (debugEnabled == true) {
            Log.w(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + message);
        }
    }

    public static void debug(String message) {
        debugWithTag(logTag, message);
    }

    public static void debugWithTag(String tag, String message) {
        if (debugEnabled == true) {
            Log.d(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + message);
        }
    }

}
