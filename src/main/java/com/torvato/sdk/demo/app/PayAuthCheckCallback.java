package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.http.HttpCallBack;

/** Accepted session answer of the pay auth check: its user flags go to RealNameResultCallback. */
class PayAuthCheckCallback implements HttpCallBack {
    final PayAuthSessionCallback sessionCallback;

    PayAuthCheckCallback(PayAuthSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onSuccess(String response) {
        sessionCallback.manager.responseHandler.returnFlagsResult(response, new RealNameResultCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        sessionCallback.callback.onFail(msg);
    }
}
