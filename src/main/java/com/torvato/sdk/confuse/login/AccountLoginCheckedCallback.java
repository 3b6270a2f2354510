package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;

class AccountLoginCheckedCallback implements HttpCallBack {

    final AccountLoginCallback owner;

    AccountLoginCheckedCallback(AccountLoginCallback obj) {
        this.owner = obj;
    }

    @Override
    public void onSuccess(String str) {
        owner.page.container.getLoginHelper().handleLoginResponse(str, IiCc.ee(""), true, false, owner.page.container.getResultCallbackHandler());
    }

    @Override
    public void onFail(int i, String str) {
        owner.page.showToast(str);
    }
}
