/*
 * Null-safe readers for a JSONObject: a null object or a missing key yields null, "", false or 0
 * instead of an exception.
 */
package com.torvato.sdk.framework.utils;

import org.json.JSONObject;

/**
 * Reads values of a JSONObject with defaults: null object, "" string, false, 0 when absent.
 */
public class JsonUtils {
    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static boolean getBoolean(JSONObject json, String key) {
        // The short-circuit returns false for a null object before optBoolean is reached.
        return json != null && json.optBoolean(key, false);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }
}
