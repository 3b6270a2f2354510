package com.torvato.sdk.confuse.event;

import android.content.Context;

import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.m.UMGameUtils;

/**
 * Counts the logins on this device and reports the count to the analytics SDK.
 */
public class LoginStats {
    private static final String KEY_LOGIN_COUNT = "login_count";

    public static void report(Context context) {
        int count = DataStore.getIntData(context, KEY_LOGIN_COUNT, 0) + 1;
        DataStore.setIntData(context, KEY_LOGIN_COUNT, count);
        UMGameUtils.onEvent(context, "login_count", String.valueOf(count));
    }
}
