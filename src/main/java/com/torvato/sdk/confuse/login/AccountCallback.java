package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class AccountCallback implements HttpCallBack {

    final AccountVerifyCallback verifyCallback;

    AccountCallback(AccountVerifyCallback callback) {
        this.verifyCallback = callback;
    }

    @Override
    public void onFail(int i, String str) {
        verifyCallback.listener.getPage().showToast(str);
        verifyCallback.listener.getPage().countDown.reset();
    }

    @Override
    public void onSuccess(String str) {
        verifyCallback.listener.getPage().showToast(CommonUtil.getStringByName(IiCc.ee(""), verifyCallback.listener.getPage().getActivity()));
    }
}
