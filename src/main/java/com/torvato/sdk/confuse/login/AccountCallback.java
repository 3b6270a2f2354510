/*
 * Second stage of AccountPage's send-code flow. It handles the result that the login helper
 * dispatches from AccountVerifyCallback, and it reaches the page through
 * verifyCallback.listener.getPage().
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class AccountCallback implements HttpCallBack {

    final AccountVerifyCallback verifyCallback;

    AccountCallback(AccountVerifyCallback callback) {
        this.verifyCallback = callback;
    }

    @Override
    public void onFail(int code, String message) {
        verifyCallback.listener.getPage().showToast(message);
        // This resets the countdown started by SendCodeListener, so the send-code button can be
        // pressed again after a failure.
        verifyCallback.listener.getPage().countDown.reset();
    }

    @Override
    public void onSuccess(String response) {
        // On success it shows a string resource looked up by name.
        verifyCallback.listener.getPage().showToast(CommonUtil.getStringByName(IiCc.ee(""), verifyCallback.listener.getPage().getActivity()));
    }
}
