package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** Answer of the session request of SdkManager's real-name check: the answer code is checked by RealNameCheckCallback. */
class RealNameSessionCallback implements HttpCallBack {
    final SdkManager manager;
    final String userId;
    final ResultCallback callback;

    RealNameSessionCallback(SdkManager manager, String userId, ResultCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        manager.responseHandler.dispatchHttpResult(response, new RealNameCheckCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }
}
