package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback implements HttpCallBack {
    final LoginOwner owner;

    LoginCallback(LoginOwner loginOwner) {
        this.owner = loginOwner;
    }

    @Override
    public void onFail(int code, String message) {
        this.owner.callback.authLoginView.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        this.owner.callback.authLoginView.navigator.getLoginHelper().handleLoginResult(response, StringDecoder.ee(""), Boolean.valueOf(false), false, this.owner.callback.authLoginView.navigator.getResultCallbackHandler());
    }
}
