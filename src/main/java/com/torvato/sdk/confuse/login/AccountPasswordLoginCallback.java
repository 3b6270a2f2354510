package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of the password login of {@link AccountLoginPage}: a code-200 answer goes to the login handler with the
 * password typed.
 */
class AccountPasswordLoginCallback implements HttpCallBack {
    final AccountLoginPage page;
    final String password;

    AccountPasswordLoginCallback(AccountLoginPage page, String password) {
        this.page = page;
        this.password = password;
    }

    @Override
    public void onFail(int code, String message) {
        page.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        page.loginContainer.getLoginHelper().dispatchHttpResult(response, new AccountPasswordCheckedCallback(this));
    }
}
