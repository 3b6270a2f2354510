/*
 * Reports each activity's resume and pause as analytics events through EventTracker.track, passing
 * no extra data. It gets these calls by registering itself with the Application's lifecycle
 * callbacks, and it leaves every other lifecycle callback empty.
 */
package com.torvato.sdk.confuse.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.event.EventTracker;

/**
 * Reports each activity's resume and pause to the analytics SDK (its page/session timing).
 */
public class AppTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Only activities resumed after this call are reported. Calling it twice registers two
     * trackers, so every event would be sent twice.
     */
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new AppTracker());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventTracker.track(activity, StringDecoder.decode(""), null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventTracker.track(activity, StringDecoder.decode(""), null);
    }

    /**
     * These empty bodies exist only because the interface declares these methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
