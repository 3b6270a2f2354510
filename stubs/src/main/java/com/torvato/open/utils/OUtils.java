/*
 * Logs only when Constants.isDebug is set, and hands any non-null callback a JSON object {code,
 * msg}.
 */
package com.torvato.open.utils;

import android.util.Log;

import com.torvato.open.interfaces.TorvatoCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's open library (com.torvato.open): logging and the callback answer {code, msg}.
 */
public final class OUtils {
    private static final String TAG = "OUtils";

    private OUtils() {
    }

    public static void log(String message) {
        if (Constants.isDebug) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void callback(TorvatoCallback callback, int code) {
        callback(callback, code, "");
    }

    public static void callback(TorvatoCallback callback, int code, String message) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", message == null ? "" : message);
        } catch (JSONException e) {
            log(e.getMessage());
        }
        callback.callback(result);
    }
}
