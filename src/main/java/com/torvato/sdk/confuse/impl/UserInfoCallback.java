/*
 * Last auto-login step. On success, handleLoginResponse finishes the login with the cached flag
 * and the game's callback. On failure the manual login dialog is shown, as in LoginCallback.
 */
package com.torvato.sdk.confuse.impl;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class UserInfoCallback implements HttpCallBack {
    final LoginCallback parent;

    UserInfoCallback(LoginCallback loginCallback) {
        this.parent = loginCallback;
    }

    @Override
    public void onFail(int code, String message) {
        AutoLoginHandler autoLoginHandler = this.parent.parent;
        autoLoginHandler.sdk.showLoginDialog(MainSdk.appContext, autoLoginHandler.callback);
    }

    @Override
    public void onSuccess(String response) {
        this.parent.parent.sdk.responseHandler.handleLoginResponse(response, StringDecoder.decode(""), this.parent.parent.cached, true, this.parent.parent.callback);
    }
}
