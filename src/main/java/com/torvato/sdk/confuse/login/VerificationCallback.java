package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of the one-click login request (token verification): a code-200 answer goes on to {@link LoginCallback}.
 */
class VerificationCallback implements HttpCallBack {
    final AuthLoginView authLoginView;

    VerificationCallback(AuthLoginView authLoginView) {
        this.authLoginView = authLoginView;
    }

    @Override
    public void onFail(int code, String message) {
        authLoginView.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        authLoginView.navigator.getLoginHelper().dispatchHttpResult(response, new LoginCallback(this));
    }
}
