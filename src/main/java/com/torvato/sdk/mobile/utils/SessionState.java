/*
 * Shared session state; SdkInitializer.init replaces the time-based default sessionId.
 */
package com.torvato.sdk.mobile.utils;

import com.torvato.open.utils.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/***
 * 当前Session
 */
public class SessionState {

    // 生成sessionId
    public static String sessionId = System.currentTimeMillis() + StringDecoder.decode("");

    public static List<Float> floatValues = new ArrayList<>();
}
