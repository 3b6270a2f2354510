package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** Answer of the user-info request of SdkManager's age check: the answer code is checked by UpdateHolder. */
class AdultCheckCallback implements HttpCallBack {
    final SdkManager info;
    final ResultCallback callback;

    AdultCheckCallback(SdkManager info, ResultCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        info.responseHandler.dispatchHttpResult(response, new UpdateHolder(this));
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }
}
