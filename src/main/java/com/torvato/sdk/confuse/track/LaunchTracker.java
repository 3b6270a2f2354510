package com.torvato.sdk.confuse.track;

import android.app.Application;

import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.m.UMGameUtils;

/**
 * Counts the launches of the game on this device and reports the count to the analytics SDK.
 */
public class LaunchTracker {
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    public static void init(Application app) {
        int count = DataStore.getIntData(app, KEY_LAUNCH_COUNT, 0) + 1;
        DataStore.setIntData(app, KEY_LAUNCH_COUNT, count);
        UMGameUtils.onEvent(app, "app_launch", String.valueOf(count));
    }
}
