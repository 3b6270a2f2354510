package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Answer of the login of {@link AccountLoginPage} with a saved password: a code-200 answer goes to the login handler.
 */
class StoredPasswordLoginCallback implements HttpCallBack {
    final AccountLoginPage page;

    StoredPasswordLoginCallback(AccountLoginPage page) {
        this.page = page;
    }

    @Override
    public void onFail(int code, String message) {
        page.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        page.loginContainer.getLoginHelper().dispatchHttpResult(response, new HttpCallBack() {
            @Override
            public void onFail(int code, String message) {
                page.showToast(message);
            }

            @Override
            public void onSuccess(String checked) {
                page.loginContainer.getLoginHelper().handleLoginResponse(checked, StringDecoder.decode(""), false,
                        false, page.loginContainer.getResultCallbackHandler());
            }
        });
    }
}
