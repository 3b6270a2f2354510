package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.os.Message;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * Code-checked answer of the password login of {@link PasswordLoginPage}: sends the answer and the password to the
 * page's {@link LoginResultHandler}.
 */
class PasswordLoginResultCallback implements HttpCallBack {
    final PasswordSubmitCallback owner;

    PasswordLoginResultCallback(PasswordSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String message) {
        owner.listener.owner.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode(""), response);
        data.putString(StringDecoder.decode(""), owner.password);
        Message msg = Message.obtain();
        msg.obj = data;
        owner.listener.owner.handler.sendMessage(msg);
    }
}
