/*
 * First HTTP callback of auto-login. Any failure falls back to the manual login dialog. A success
 * is unpacked by dispatchHttpResult, which reports to UserInfoCallback.
 */
package com.torvato.sdk.confuse.impl;

import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback implements HttpCallBack {
    final AutoLoginHandler parent;

    LoginCallback(AutoLoginHandler autoLoginHandler) {
        this.parent = autoLoginHandler;
    }

    @Override
    public void onFail(int code, String message) {
        AutoLoginHandler autoLoginHandler = this.parent;
        autoLoginHandler.sdk.showLoginDialog(MainSdk.appContext, autoLoginHandler.callback);
    }

    @Override
    public void onSuccess(String response) {
        this.parent.sdk.responseHandler.dispatchHttpResult(response, new UserInfoCallback(this));
    }
}
