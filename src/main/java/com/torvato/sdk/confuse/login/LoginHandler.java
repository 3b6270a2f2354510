package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the login answer carried by a message (msg.obj: Bundle of answer and password) of {@link LoginView} to the
 * login handler; msg.what 1 marks a phone registration.
 */
class LoginHandler extends Handler {
    static final String KEY_RESPONSE = "response";
    static final String KEY_PASSWORD = "password";

    final LoginView view;

    LoginHandler(LoginView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = (Bundle) msg.obj;
        view.host.getLoginHelper().handleLoginResponse(
                data.getString(KEY_RESPONSE),
                data.getString(KEY_PASSWORD),
                msg.what == 1,
                false,
                view.host.getResultCallbackHandler());
    }
}
