package com.torvato.sdk.mobile.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Ends the splash when its shown time is over: tells the SplashDialog's SplashCallback. */
class SplashHandler extends Handler {
    final SplashDialog dialog;

    SplashHandler(SplashDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.callback != null) {
            dialog.callback.onEnd();
        }
    }
}
