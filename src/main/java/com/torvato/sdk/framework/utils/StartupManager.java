package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

/**
 * Watches the app's start: logs the time from SDK init to the first activity in front and runs a task then.
 */
public class StartupManager {
    private static boolean registered;
    static long initTime;

    /**
     * @param current the activity already in front, if any (the start is then over)
     * @param onStarted run once when the first activity comes to the front; may be null
     */
    public static void init(Application app, Activity current, final Runnable onStarted) {
        if (registered) {
            return;
        }
        registered = true;
        initTime = SystemClock.elapsedRealtime();
        if (current != null) {
            if (onStarted != null) {
                onStarted.run();
            }
            return;
        }
        app.registerActivityLifecycleCallbacks(new StartupLifecycleCallbacks(onStarted));
    }
}
