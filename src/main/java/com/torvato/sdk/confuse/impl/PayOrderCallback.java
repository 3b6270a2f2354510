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
    public void onFail(int i, String str) {
        if (i == 5014) {
            this.parent.callback.onFail(str);
        } else if (i == 103) {
            // the server asks for authentication before paying: show the auth web page
            SdkWebManager.showAuthWebDialog(this.parent.context, ApiConfig.configUrl, false, true, new AuthDialogCallback(this));
        } else {
            this.parent.callback.onFail(str);
        }
    }

    @Override
    public void onSuccess(String str) {
        this.parent.sdk.responseHandler.decodeBase64Result(str, new PayResultCallback(this));
    }
}
