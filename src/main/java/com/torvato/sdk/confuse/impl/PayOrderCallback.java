/*
 * Second step of payment, reading the server's reply to the submitted order. A success is decoded
 * by decodeBase64Result and handed to PayResultCallback. Code 103 opens the auth web dialog, and
 * every other failure, 5014 included, passes the message to the game's callback.
 */
package com.torvato.sdk.confuse.impl;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.web.SdkWebManager;

class PayOrderCallback implements HttpCallBack {
    final PayStartCallback parent;

    PayOrderCallback(PayStartCallback payStartCallback) {
        this.parent = payStartCallback;
    }

    @Override
    public void onFail(int code, String message) {
        if (code == 5014) {
            this.parent.callback.onFail(message);
        } else if (code == 103) {
            // the server asks for authentication before paying: show the auth web page
            SdkWebManager.showAuthWebDialog(this.parent.context, ApiConfig.configUrl, false, true, new AuthDialogCallback(this));
        } else {
            this.parent.callback.onFail(message);
        }
    }

    @Override
    public void onSuccess(String response) {
        this.parent.sdk.responseHandler.decodeBase64Result(response, new PayResultCallback(this));
    }
}
