package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.mobile.views.SplashDialog;

/**
 * The end of the splash: it is closed and the platform's init starts.
 */
class SplashCallback implements SplashDialog.SplashCallback {
    final MsdkController owner;

    SplashCallback(MsdkController controller) {
        this.owner = controller;
    }

    @Override
    public void onEnd() {
        owner.closeSplash();
        owner.initPlatform();
    }
}
