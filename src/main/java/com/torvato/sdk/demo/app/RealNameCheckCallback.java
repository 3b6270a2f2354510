package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.http.HttpCallBack;

/** Accepted session answer of the real-name check: its user flags go to AuthResultCallback. */
class RealNameCheckCallback implements HttpCallBack {
    final RealNameSessionCallback sessionCallback;

    RealNameCheckCallback(RealNameSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onSuccess(String response) {
        sessionCallback.manager.responseHandler.returnFlagsResult(response, new AuthResultCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        sessionCallback.callback.onFail(msg);
    }
}
