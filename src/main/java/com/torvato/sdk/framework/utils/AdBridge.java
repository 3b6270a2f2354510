/*
 * Forwards ad requests to an optional ad class through reflection, so this code runs whether or
 * not that class is bundled. isAvailable only checks that the class can be loaded. dispatchAd
 * calls two static methods on it with the same activity, action and callback, and reports any
 * failure through the callback.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class AdBridge {

    public static boolean isAvailable() {
        try {
            Class.forName(StringDecoder.decode(""));
            return true;
        } catch (Exception e) {
            // the ad SDK is not bundled
        }
        return false;
    }

    public static void dispatchAd(Activity activity, JSONObject action, AdCallback callback) {
        try {
            Class adclass = Class.forName(StringDecoder.decode(""));
            Method method = adclass.getMethod(StringDecoder.decode(""), Activity.class, JSONObject.class, AdCallback.class);
            method.invoke(null, activity, action, callback);
            // The second method's name is read from a field of the action JSON, so each action
            // picks its own handler. A missing field gives optString's empty default, and
            // getMethod then finds no such method.
            adclass.getMethod(action.optString(StringDecoder.decode("")), Activity.class, JSONObject.class, AdCallback.class)
                    .invoke(null, activity, action, callback);
        } catch (Exception e) {
            if (ConfuseLogger.debug) {
                ConfuseLogger.log(StringDecoder.decode("") + action.toString());
                e.printStackTrace();
            }
            // Any exception from a lookup or either invocation lands here, including one thrown
            // inside a called method. The caller then gets status 2, even if the first call has
            // already run.
            OUtils.callback(callback, 2, StringDecoder.decode(""));
        }
    }
}
