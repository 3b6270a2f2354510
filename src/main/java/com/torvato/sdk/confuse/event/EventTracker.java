package com.torvato.sdk.confuse.event;

import android.app.Application;
import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.log.ConfuseLogger;

/**
 * Bridge to the analytics SDK, reached by reflection: {@link #track} calls a method of its entry class,
 * the context first (when given), then the arguments given as pairs of type name and value.
 * When the analytics SDK is not bundled the call is logged and dropped.
 */
public class EventTracker {

    public static void init(Application app) {
        track(app, StringDecoder.decode(""), null);
    }

    /** Hands the logged-in user to the analytics profile. */
    public static void trackLogin(Context context) {
        track(null, StringDecoder.decode(""), null, "java.lang.String", GameInfo.getUserId(context));
    }

    /** Hands the role level to the analytics profile. */
    public static void saveRoleLevel(Context context, int level) {
        track(null, StringDecoder.decode(""), null, "int", level);
    }

    public static void track(Context context, String method, Object target, Object... typedArgs) {
        try {
            Class<?> sdkClass = Class.forName(StringDecoder.decode(""));
            int offset = context == null ? 0 : 1;
            int count = typedArgs.length / 2;
            Class<?>[] types = new Class<?>[count + offset];
            Object[] values = new Object[count + offset];
            if (context != null) {
                types[0] = Context.class;
                values[0] = context;
            }
            for (int i = 0; i < count; i++) {
                types[i + offset] = typeOf((String) typedArgs[2 * i]);
                values[i + offset] = typedArgs[2 * i + 1];
            }
            sdkClass.getMethod(method, types).invoke(target, values);
        } catch (Exception e) {
            if (ConfuseLogger.debug) {
                ConfuseLogger.log(StringDecoder.decode("") + method + StringDecoder.decode("") + e);
            }
        }
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "double":
                return double.class;
            case "float":
                return float.class;
            case "boolean":
                return boolean.class;
            default:
                return Class.forName(name);
        }
    }
}
