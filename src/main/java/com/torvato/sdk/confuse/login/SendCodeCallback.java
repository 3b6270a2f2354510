/*
 * First-stage handler for the send-code request. A failure shows the message and resets the
 * countdown. A success logs the raw response and passes it to the host's login helper, with
 * SendCodeResultCallback as the next stage.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.http.HttpCallBack;

class SendCodeCallback implements HttpCallBack {
    /**
     * The owning listener, through which owner.loginView reaches the view's toast, countdown and
     * host.
     */
    final LoginView.SendCodeListener owner;

    SendCodeCallback(LoginView.SendCodeListener sendCodeListener) {
        this.owner = sendCodeListener;
    }

    @Override
    public void onFail(int code, String message) {
        this.owner.loginView.showToast(message);
        this.owner.loginView.countdownTimer.reset();
    }

    @Override
    public void onSuccess(String response) {
        ConfuseLogger.log(StringDecoder.ee("") + response);
        // A successful HTTP reply is not final: dispatchHttpResult decides whether
        // SendCodeResultCallback sees success or failure.
        this.owner.loginView.host.getLoginHelper().dispatchHttpResult(response, new SendCodeResultCallback(this));
    }
}
