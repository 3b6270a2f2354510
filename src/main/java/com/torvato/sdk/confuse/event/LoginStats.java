package com.torvato.sdk.confuse.event;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.UMGameUtils;

/**
 * Reports a login to the analytics SDK.
 */
public class LoginStats {

    public static void report(Context context) {
        UMGameUtils.onEvent(context, StringDecoder.decode(""));
    }
}
