/*
 * Handles an HTTP reply for a VerificationCallback. On failure it shows the server message as a
 * toast. On success it hands the body to the container's login helper together with the
 * container's result handler.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback implements HttpCallBack {
    final VerificationCallback owner;

    LoginCallback(VerificationCallback verificationCallback) {
        this.owner = verificationCallback;
    }

    @Override
    public void onFail(int code, String message) {
        this.owner.authLoginView.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        // The two false flags are passed as they stand, and the result is reported through the
        // handler, not returned here.
        this.owner.authLoginView.navigator.getLoginHelper().handleLoginResponse(response, StringDecoder.ee(""), false, false, this.owner.authLoginView.navigator.getResultCallbackHandler());
    }
}
