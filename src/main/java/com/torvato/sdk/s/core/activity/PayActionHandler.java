package com.torvato.sdk.s.core.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the pay action SdkPayActionActivity posted for its start (messages 1 to 3): hands it the pay message. */
class PayActionHandler extends Handler {
    final SdkPayActionActivity activity;

    PayActionHandler(SdkPayActionActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onPayEvent(activity.payMessage);
    }
}
