/*
 * Wraps one private SharedPreferences file with static getters and setters for each type. Every
 * getter falls back to the caller's default when the key is missing or, through the caught
 * ClassCastException, holds a value of another type. Setters write with apply, so reads in this
 * process see the change at once and the write to disk happens later.
 */
package com.torvato.sdk.confuse.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage of the account SDK, kept in its own SharedPreferences file.
 * A key holding a value of another type reads as the default.
 */
public class DataStore {
    private static final String PREFS_NAME = "confuse_data";

    /**
     * Looked up on each call; the same name yields the same preferences file every time.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        try {
            return prefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntData(Context context, String key, int defValue) {
        try {
            // getInt on a key stored as a long or a string throws, and the caller then gets its
            // default.
            return prefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLongData(Context context, String key, long defValue) {
        try {
            return prefs(context).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setLongData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        try {
            return prefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
