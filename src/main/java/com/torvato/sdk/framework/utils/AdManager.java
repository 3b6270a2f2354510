package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows ads through the ad SDK bridge, adding the placement config the game last handed over (kept across runs).
 */
public class AdManager {
    private static final String PREFS = "sdk_ads";
    private static final String CONFIG_KEY = "ad_config";
    static JSONObject config = new JSONObject();

    /** Reads the ad config kept by the last run. */
    public static void loadCachedConfig(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(CONFIG_KEY, null);
        try {
            config = TextUtils.isEmpty(saved) ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            config = new JSONObject();
        }
    }

    /** Keeps the ad config for this run and the next ones. */
    static void saveConfig(Context context, JSONObject newConfig) {
        config = newConfig;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(CONFIG_KEY, newConfig.toString()).apply();
    }

    /** Shows an ad of that type; the callback hears the ad SDK's answer, or code 2 when it can't be shown. */
    public static void showAd(Activity activity, JSONObject params, AdCallback callback, String type) {
        JSONObject action = params == null ? new JSONObject() : params;
        try {
            action.put(StringDecoder.decode(""), type);
            JSONObject placement = config.optJSONObject(type);
            if (placement != null) {
                action.put(StringDecoder.decode(""), placement);
            }
        } catch (JSONException e) {
            Logger.log(StringDecoder.decode("") + e.getMessage());
        }
        AdBridge.dispatchAd(activity, action, callback);
    }
}
