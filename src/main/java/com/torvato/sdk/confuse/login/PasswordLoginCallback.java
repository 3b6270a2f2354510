package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of the account login of {@link LoginView}: a code-200 answer goes with the password to the view's
 * {@link LoginHandler} (msg.what 0).
 */
class PasswordLoginCallback implements HttpCallBack {
    final LoginView view;
    final String password;
    final int what;

    PasswordLoginCallback(LoginView view, String password) {
        this(view, password, 0);
    }

    PasswordLoginCallback(LoginView view, String password, int what) {
        this.view = view;
        this.password = password;
        this.what = what;
    }

    @Override
    public void onFail(int code, String message) {
        view.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        view.host.getLoginHelper().dispatchHttpResult(response, new PasswordCheckedCallback(this));
    }
}
