package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.StringDecoder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's ad calls by action name: the ad type each action shows, the ad config it hands over, resume events.
 */
public class AdSession {
    /** game action name -> ad type: reward video, interstitial, banner, full screen, feed, splash, native, draw */
    public static final Map<String, String> actions = new HashMap<>();

    static {
        String[] names = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")};
        String[] types = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")};
        for (int i = 0; i < names.length; i++) {
            actions.put(names[i], types[i]);
        }
    }

    public static void handleAction(Activity activity, JSONObject jo, final TorvatoCallback result) {
        String type = actions.get(jo.optString(StringDecoder.decode("")));
        AdManager.showAd(activity, jo, new AdResultCallback(result), type);
    }

    /** Keeps the ad config the game hands over with its call. */
    public static void handleExtra(Activity activity, JSONObject jo, TorvatoCallback result) {
        JSONObject extra = jo.optJSONObject(StringDecoder.decode(""));
        if (extra == null) {
            OUtils.callback(result, 2, StringDecoder.decode(""));
            return;
        }
        AdManager.saveConfig(activity, extra);
        OUtils.callback(result, 0);
    }

    /** Tells the ad SDK the game is in front again. */
    public static void onResume(Context context) {
        if (context instanceof Activity && AdBridge.isAvailable()) {
            AdManager.showAd((Activity) context, null, null, StringDecoder.decode(""));
        }
    }
}
