package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of an account lookup: the suggested account name for {@link LoginView}, or the phone bound to the account
 * typed in {@link RegisterPage}; the value is read by {@link PhoneQueryCallback}.
 */
class AccountCheckCallback implements HttpCallBack {
    final LoginView view;
    final RegisterPage page;

    AccountCheckCallback(LoginView view) {
        this.view = view;
        this.page = null;
    }

    AccountCheckCallback(RegisterPage page) {
        this.view = null;
        this.page = page;
    }

    @Override
    public void onFail(int code, String message) {
        if (page != null) {
            page.showToast(message);
        }
    }

    @Override
    public void onSuccess(String response) {
        LoginContainer container = view != null ? view.host : page.container;
        container.getLoginHelper().returnNonEmptyString(response, new PhoneQueryCallback(this));
    }
}
