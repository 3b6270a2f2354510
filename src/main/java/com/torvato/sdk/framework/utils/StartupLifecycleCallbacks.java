/*
 * Lifecycle listener registered by StartupManager.init. On the first onActivityResumed it logs the
 * milliseconds since StartupManager.initTime with the activity's class name, then runs the start
 * task. Later resumes and every other lifecycle event do nothing.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.torvato.open.utils.StringDecoder;

/** Watches for the first activity in front for {@link StartupManager}: logs the start time and runs its task once. */
class StartupLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final Runnable onStarted;
    /**
     * Set on the first resume and never cleared, so the log and onStarted happen once per
     * listener.
     */
    private boolean started;

    StartupLifecycleCallbacks(Runnable onStarted) {
        this.onStarted = onStarted;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (started) {
            return;
        }
        started = true;
        // elapsedRealtime on both sides keeps the difference immune to wall-clock changes; e.g.
        // init at 5000 ms and first resume at 6200 ms logs 1200.
        Logger.info(StringDecoder.decode("") + (SystemClock.elapsedRealtime() - StartupManager.initTime)
                + StringDecoder.decode("") + activity.getClass().getSimpleName());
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
}
