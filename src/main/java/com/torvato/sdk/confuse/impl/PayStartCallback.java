/*
 * First callback of userPay. It holds the SDK, order, context and game callback that later steps
 * reach through their parent fields. An HTTP failure passes the message straight to the game, and
 * a response goes through dispatchHttpResult into PayOrderCallback.
 */
package com.torvato.sdk.confuse.impl;

import android.content.Context;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

class PayStartCallback implements HttpCallBack {
    final SdkResultCallback callback;
    final Context context;
    final PayInfo order;
    final MainSdk sdk;

    PayStartCallback(MainSdk mainSdk, PayInfo payInfo, Context context, SdkResultCallback sdkResultCallback) {
        this.sdk = mainSdk;
        this.order = payInfo;
        this.context = context;
        this.callback = sdkResultCallback;
    }

    @Override
    public void onFail(int code, String message) {
        this.callback.onFail(message);
    }

    @Override
    public void onSuccess(String response) {
        this.sdk.responseHandler.dispatchHttpResult(response, new PayOrderCallback(this));
    }
}
