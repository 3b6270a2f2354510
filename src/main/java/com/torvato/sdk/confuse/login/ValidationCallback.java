package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;

class ValidationCallback implements HttpCallBack {

    final RegisterSubmitCallback owner;

    ValidationCallback(RegisterSubmitCallback obj) {
        this.owner = obj;
    }

    @Override
    public void onFail(int i, String str) {
        owner.page.showToast(str);
    }

    @Override
    public void onSuccess(String str) {
        owner.page.container.showPasswordLoginPage();
        owner.page.showToast(IiCc.ee(""));
    }
}
