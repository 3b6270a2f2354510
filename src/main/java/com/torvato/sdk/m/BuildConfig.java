package com.torvato.sdk.m;

import com.torvato.open.utils.StringDecoder;

public final class BuildConfig {


    public final static String channel = StringDecoder.decode("");
    public final static String buildConfig = StringDecoder.decode("");
    public static final String appId = StringDecoder.decode("");
    public static final String sdkVersion = StringDecoder.decode("");
}
