/*
 * First stage of RegisterPage's send-code request. On success it logs the raw response and passes
 * it to the container's login helper, together with a RegisterCallback that reports the final
 * outcome on the same page.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.http.HttpCallBack;

class RegisterVerifyCallback implements HttpCallBack {
    final RegisterPage.SendCodeListener listener;

    RegisterVerifyCallback(RegisterPage.SendCodeListener sendCodeListener) {
        this.listener = sendCodeListener;
    }

    @Override
    public void onFail(int code, String message) {
        listener.getPage().showToast(message);
        // Resets the countdown that SendCodeListener started before the request.
        listener.getPage().countDown.reset();
    }

    @Override
    public void onSuccess(String response) {
        ConfuseLogger.log(IiCc.ee("") + response);
        listener.getPage().container.getLoginHelper().dispatchHttpResult(response, new RegisterCallback(this));
    }
}
