package com.torvato.sdk.confuse.web;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.web.SdkWebManager;

/**
 * The SDK's web pages for account checks (real-name, phone, notices ...): as a web dialog that reports
 * to a callback, or as the SDK's web activity.
 */
public class VerifyDialog {

    public static void show(Context context, String url, boolean fullScreen, boolean landscape, ResultCallback callback) {
        SdkWebManager.showSdkWebDialog(context, url, fullScreen, landscape, callback);
    }

    public static void openUrl(Context context, String url) {
        new SdkWebManager().showWebActivity(context, url);
    }
}
