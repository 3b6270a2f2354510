package com.torvato.sdk.m.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Loads (0: first load or refresh) or loads again (1: retry after a timeout) the page of SdkCustomerServiceActivity. */
class RetryHandler extends Handler {
    final SdkCustomerServiceActivity activity;

    RetryHandler(SdkCustomerServiceActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pageLoaded = false;
        activity.webView.loadUrl(activity.currentUrl);
    }
}
