package com.torvato.sdk.confuse.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.mobile.controller.LogManager;

class PayResultCallback implements SdkResultCallback {
    final PayOrderCallback parent;

    PayResultCallback(PayOrderCallback payOrderCallback) {
        this.parent = payOrderCallback;
    }

    @Override
    public void onCancel(String str) {
        this.parent.parent.callback.onFail(StringDecoder.decode(""));
    }

    @Override
    public void onFail(String str) {
        this.parent.parent.callback.onFail(str);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        PayInfo payInfo = new PayInfo();
        PayInfo.copyFrom(payInfo, this.parent.parent.order);
        String string = bundle.getString(StringDecoder.decode(""));
        String string2 = bundle.getString(StringDecoder.decode(""));
        String string3 = bundle.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(string3)) {
            string3 = ApiConfig.logUrl;
        }
        payInfo.setOrderId(string);
        payInfo.setProductId(string2);
        LogManager.getInstance().record(payInfo);
        PayStartCallback payStartCallback = this.parent.parent;
        payStartCallback.sdk.showPayDialog(payStartCallback.context, string3, payInfo, payStartCallback.callback);
    }
}
