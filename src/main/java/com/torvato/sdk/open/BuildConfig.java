package com.torvato.sdk.open;

import com.torvato.open.utils.StringDecoder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = StringDecoder.decode("");
  public static final String BUILD_TYPE = StringDecoder.decode("");
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = StringDecoder.decode("");
  public static final String buildConfig = StringDecoder.decode("");
}
