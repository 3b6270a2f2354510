/*
 * Calls an optional SDK through reflection: initialise it with a Context, read an info string, and
 * switch it on or off. The loaded flag records a successful init, so getSdkInfo only initialises
 * when needed. Every method catches its exceptions, so a missing SDK only produces a default
 * result or nothing.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;

import java.lang.reflect.Method;

public class SdkBridge {
    /**
     * Set only after the init invocation returns without throwing. A failed init leaves it false,
     * so the next getSdkInfo call tries init again.
     */
    public static boolean loaded;

    public static boolean isAvailable() {
        try {
            Class.forName(StringDecoder.decode(""));
            return true;
        } catch (Exception e) {
            // the optional SDK is not bundled
        }
        return false;
    }

    public static void init(Context context) {
        try {
            Class aClass = Class.forName(StringDecoder.decode(""));
            Method method = aClass.getMethod(StringDecoder.decode(""), Context.class);
            method.invoke(null, context);
            loaded = true;
        } catch (Exception e) {
            if (ConfuseLogger.debug) {
                e.printStackTrace();
            }
        }
    }

    public static String getSdkInfo(Context context) {
        try {
            // Lazily initialises before the query. If init fails, the lookup below still runs and
            // usually fails too, ending in the default return.
            if (!loaded) {
                init(context);
            }
            Class aClass = Class.forName(StringDecoder.decode(""));
            Method method = aClass.getMethod(StringDecoder.decode(""), Context.class);
            return (String) method.invoke(null, context);
        } catch (Exception e) {
            if (ConfuseLogger.debug) {
                e.printStackTrace();
            }
        }
        // Returned whenever the lookup, invocation or String cast throws.
        return StringDecoder.decode("");
    }

    public static void setEnabled(boolean enabled) {
        try {
            Class aClass = Class.forName(StringDecoder.decode(""));
            // The method is looked up with the primitive boolean type. invoke boxes the argument
            // and unboxes it for the target.
            Method method = aClass.getMethod(StringDecoder.decode(""), boolean.class);
            method.invoke(null, enabled);
        } catch (Exception e) {
            if (ConfuseLogger.debug) {
                e.printStackTrace();
            }
        }
    }
}
