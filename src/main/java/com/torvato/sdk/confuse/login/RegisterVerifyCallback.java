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
    public void onFail(int i, String str) {
        listener.getPage().showToast(str);
        listener.getPage().countDown.reset();
    }

    @Override
    public void onSuccess(String str) {
        ConfuseLogger.log(IiCc.ee("") + str);
        listener.getPage().container.getLoginHelper().dispatchHttpResult(str, new RegisterCallback(this));
    }
}
