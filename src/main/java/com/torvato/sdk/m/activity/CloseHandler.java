package com.torvato.sdk.m.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Closes SdkCustomerServiceActivity on the main thread (the page's enClose call). */
class CloseHandler extends Handler {
    final SdkCustomerServiceActivity activity;

    CloseHandler(SdkCustomerServiceActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}
