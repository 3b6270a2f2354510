package com.torvato.sdk.m.activity;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.web.SdkWebCallback;

/** The load progress of SdkCustomerServiceActivity's page: shown in its loading dialog, the page marked loaded at 100. */
class WebCallback implements SdkWebCallback {
    final SdkCustomerServiceActivity activity;

    WebCallback(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress) {
        activity.updateLoadingText(progress + StringDecoder.decode(""));
        if (progress >= 100) {
            activity.pageLoaded = true;
        }
    }
}
