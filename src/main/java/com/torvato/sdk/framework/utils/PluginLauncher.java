/*
 * Holds a channel code and passes it into reflective plugin calls. loadChannelCode should run
 * before invokeAction, because until then every action carries the field's initial value.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.mobile.utils.SdkEntry;
import com.torvato.sdk.mobile.utils.SdkInitializer;

import org.json.JSONObject;

public class PluginLauncher {
    public static String channelCode = StringDecoder.decode("");

    /**
     * Replaces channelCode only when the configured property is non-empty, so a missing or blank
     * entry keeps the default. Any exception is printed and swallowed, such as
     * SdkInitializer.properties not being loaded yet.
     */
    public static void loadChannelCode() {
        try {
            String code = SdkInitializer.properties.getProperty(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(code)) {
                channelCode = SdkEntry.combineStrings(code, StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeAction(Activity activity, JSONObject action, TorvatoCallback callback) {
        try {
            // The action object is modified in place, so the caller's JSON keeps the added channel
            // field. putOpt skips the put when the value is null.
            action.putOpt(StringDecoder.decode(""), channelCode);
            Class adclass = Class.forName(StringDecoder.decode(""));
            adclass.getMethod(action.optString(StringDecoder.decode("")), Activity.class, JSONObject.class, TorvatoCallback.class)
                    .invoke(null, activity, action, callback);

        } catch (Exception e) {
            // A reflective call failure wraps its cause, so getMessage may be null and the
            // callback can receive a null message.
            OUtils.callback(callback, 2, e.getMessage());
            if (ConfuseLogger.debug) {
                e.printStackTrace();
            }
        }
    }
}
