package com.torvato.sdk.confuse.impl;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * Result of applying the init answer in {@link MainSdk#init}: handed to the game's init callback.
 */
class InitResultCallback implements HttpCallBack {
    final MainSdk sdk;
    final ResultCallback callback;

    InitResultCallback(MainSdk sdk, ResultCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess();
    }

    @Override
    public void onFail(int code, String message) {
        callback.onFail(message);
    }
}
