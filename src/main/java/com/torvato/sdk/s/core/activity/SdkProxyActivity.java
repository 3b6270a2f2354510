/*
 * Defines shared request and result codes plus three decoded tag constants, and on creation stores
 * a tag string read from the launch intent.
 */
package com.torvato.sdk.s.core.activity;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;

public class SdkProxyActivity extends TorvatoBaseActivity {

  public static final int CODE_ACTIVITY_REQUEST = 520;
  public static final int CODE_ACTIVITY_RESULT = 1314;

  public static final String TAG_UCENTER = StringDecoder.decode("");
  public static final String TAG_PAY = StringDecoder.decode("");
  public static final String TAG_LOGIN = StringDecoder.decode("");

  private String proxyTag;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = this.getIntent().getExtras();
    // Requires the launch intent to carry extras; proxyTag is null when the key is absent.
    this.proxyTag = extras.getString(StringDecoder.decode(""));
  }
}
