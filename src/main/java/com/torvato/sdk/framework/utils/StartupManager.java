package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Watches the app's start: logs the time from SDK init to the first activity in front and runs a task then.
 */
public class StartupManager {
    private static boolean registered;
    private static long initTime;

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
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean started;

            @Override
            public void onActivityResumed(Activity activity) {
                if (started) {
                    return;
                }
                started = true;
                Logger.info("app started in " + (SystemClock.elapsedRealtime() - initTime) + " ms: "
                        + activity.getClass().getSimpleName());
                if (onStarted != null) {
                    onStarted.run();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
