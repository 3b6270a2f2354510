package com.torvato.sdk.confuse.impl;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class UserInfoCallback implements HttpCallBack {
    final LoginCallback parent;

    UserInfoCallback(LoginCallback loginCallback) {
        this.parent = loginCallback;
    }

    @Override
    public void onFail(int i, String str) {
        AutoLoginHandler autoLoginHandler = this.parent.parent;
        autoLoginHandler.sdk.showLoginDialog(MainSdk.appContext, autoLoginHandler.callback);
    }

    @Override
    public void onSuccess(String str) {
        this.parent.parent.sdk.responseHandler.handleLoginResponse(str, StringDecoder.decode(""), Boolean.valueOf(this.parent.parent.cached), true, this.parent.parent.callback);
    }
}
