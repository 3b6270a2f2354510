/*
 * Second stage of the phone-code login of AccountPage. Once the answer has passed the code check,
 * it goes to the login handler with true as the phone-registration flag. A failure is shown as a
 * toast.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;

class AccountLoginCheckedCallback implements HttpCallBack {

    final AccountLoginCallback owner;

    AccountLoginCheckedCallback(AccountLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.page.container.getLoginHelper().handleLoginResponse(response, IiCc.ee(""), true, false, owner.page.container.getResultCallbackHandler());
    }

    @Override
    public void onFail(int code, String message) {
        owner.page.showToast(message);
    }
}
