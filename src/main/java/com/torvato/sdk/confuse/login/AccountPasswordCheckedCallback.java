package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/** Code-checked answer of the login of {@link AccountLoginPage}: goes to the login handler with the password. */
class AccountPasswordCheckedCallback implements HttpCallBack {
    final AccountPasswordLoginCallback owner;

    AccountPasswordCheckedCallback(AccountPasswordLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String message) {
        owner.page.showToast(message);
    }

    @Override
    public void onSuccess(String checked) {
        owner.page.loginContainer.getLoginHelper().handleLoginResponse(checked, owner.password, false, false,
                owner.page.loginContainer.getResultCallbackHandler());
    }
}
