package com.torvato.sdk.framework.web.plugs;

import android.os.Bundle;

import com.torvato.sdk.confuse.impl.MainSdk;

/** A page's logout, on the main thread: the game's logout callback hears it, then the bridge closes its page. */
class LogoutTask implements Runnable {
    final SdkWebJsInterface bridge;

    LogoutTask(SdkWebJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (MainSdk.logoutCallback != null) {
            MainSdk.logoutCallback.onSuccess(new Bundle());
        }
        bridge.closePage();
    }
}
