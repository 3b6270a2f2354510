package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of the phone-code login of {@link AccountPage}: a code-200 answer goes on to {@link AccountLoginCheckedCallback}.
 */
class AccountLoginCallback implements HttpCallBack {
    final AccountPage page;

    AccountLoginCallback(AccountPage page) {
        this.page = page;
    }

    @Override
    public void onFail(int code, String message) {
        page.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        page.container.getLoginHelper().dispatchHttpResult(response, new AccountLoginCheckedCallback(this));
    }
}
