package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/** Result of the guardian verification of SdkManager's age check: handed to the check's caller. */
class GuardVerifyCallback implements ResultCallback {
    final SdkManager manager;
    final ResultCallback callback;

    GuardVerifyCallback(SdkManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }
}
