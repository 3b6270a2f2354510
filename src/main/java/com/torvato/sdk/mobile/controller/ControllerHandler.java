package com.torvato.sdk.mobile.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The controller's main-thread handler: message 0 (the init answer parsed) ends the splash or starts the platform.
 */
class ControllerHandler extends Handler {
    final MsdkController owner;

    ControllerHandler(MsdkController controller) {
        super(Looper.getMainLooper());
        this.owner = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.showSplashOrInit((Boolean) msg.obj);
        }
    }
}
