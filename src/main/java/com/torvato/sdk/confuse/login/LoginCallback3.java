package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback3 implements HttpCallBack {

    final LoginResultCallback owner;

    LoginCallback3(LoginResultCallback obj) {
        this.owner = obj;
    }

    @Override
    public void onSuccess(String str) {
        owner.handler.page.container.getLoginHelper().finishLogin(str, IiCc.ee(""), true, false, owner.handler.page.container.getResultCallbackHandler());
    }

    @Override
    public void onFail(int i, String str) {
        owner.handler.page.showToast(str);
    }
}
