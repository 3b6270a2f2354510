package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of the password reset submitted by {@link RegisterPage}: a code-200 answer goes on to {@link ValidationCallback}.
 */
class RegisterSubmitCallback implements HttpCallBack {
    final RegisterPage page;

    RegisterSubmitCallback(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onFail(int code, String message) {
        page.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        page.container.getLoginHelper().dispatchHttpResult(response, new ValidationCallback(this));
    }
}
