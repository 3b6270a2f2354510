package com.torvato.sdk.confuse.track;

import android.app.Application;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.UMGameUtils;

/**
 * Reports a launch of the game to the analytics SDK.
 */
public class LaunchTracker {

    public static void init(Application app) {
        UMGameUtils.onEvent(app, StringDecoder.decode(""));
    }
}
