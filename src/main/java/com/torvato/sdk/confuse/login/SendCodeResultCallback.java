/*
 * Second-stage handler that receives the login helper's verdict on the send-code response. A
 * failure shows the message and resets the countdown. A success shows a confirmation string loaded
 * by resource name. The view is reached through owner.owner.loginView.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class SendCodeResultCallback implements HttpCallBack {
    final SendCodeCallback owner;

    SendCodeResultCallback(SendCodeCallback sendCodeCallback) {
        this.owner = sendCodeCallback;
    }

    @Override
    public void onFail(int code, String message) {
        this.owner.owner.loginView.showToast(message);
        // This repeats the first stage's reset, so a failure at either stage leaves the countdown
        // reset.
        this.owner.owner.loginView.countdownTimer.reset();
    }

    @Override
    public void onSuccess(String response) {
        this.owner.owner.loginView.showToast(CommonUtil.getStringByName(StringDecoder.ee(""), this.owner.owner.loginView.getActivity()));
    }
}
