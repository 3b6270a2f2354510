package com.torvato.sdk.s.core.activity;

import android.app.Activity;

/** The common base of the SDK's own activities (web, proxy, customer service). */
public class TorvatoBaseActivity extends Activity {
}
