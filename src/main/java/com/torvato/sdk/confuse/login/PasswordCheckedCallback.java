package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.os.Message;

import com.torvato.sdk.framework.http.HttpCallBack;

/** Code-checked answer of the login of {@link LoginView}: the answer and password go to its {@link LoginHandler}. */
class PasswordCheckedCallback implements HttpCallBack {
    final PasswordLoginCallback owner;

    PasswordCheckedCallback(PasswordLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String message) {
        owner.view.showToast(message);
    }

    @Override
    public void onSuccess(String checked) {
        Bundle data = new Bundle();
        data.putString(LoginHandler.KEY_RESPONSE, checked);
        data.putString(LoginHandler.KEY_PASSWORD, owner.password);
        owner.view.handler.sendMessage(Message.obtain(owner.view.handler, owner.what, data));
    }
}
