package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** Answer of the user-info request of SdkManager's age check: the answer code is checked by UpdateHolder. */
class AdultCheckCallback implements HttpCallBack {
    final SdkManager manager;
    final ResultCallback callback;

    AdultCheckCallback(SdkManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        manager.responseHandler.dispatchHttpResult(response, new UpdateHolder(this));
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }
}
