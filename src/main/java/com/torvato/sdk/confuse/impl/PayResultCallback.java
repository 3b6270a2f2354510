/*
 * Final step before the pay page. On success it builds a PayInfo from the original order, sets the
 * order id and product id from the Bundle, records it with LogManager and opens the pay web
 * dialog. A cancel is reported to the game as a failure with a fixed decoded message.
 */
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
    public void onCancel(String message) {
        this.parent.parent.callback.onFail(StringDecoder.decode(""));
    }

    @Override
    public void onFail(String message) {
        this.parent.parent.callback.onFail(message);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        PayInfo payInfo = new PayInfo();
        PayInfo.copyFrom(payInfo, this.parent.parent.order);
        String orderId = bundle.getString(StringDecoder.decode(""));
        String productId = bundle.getString(StringDecoder.decode(""));
        String payUrl = bundle.getString(StringDecoder.decode(""));
        // When the Bundle has no pay URL, the configured log URL is loaded instead.
        if (TextUtils.isEmpty(payUrl)) {
            payUrl = ApiConfig.logUrl;
        }
        payInfo.setOrderId(orderId);
        payInfo.setProductId(productId);
        LogManager.getInstance().record(payInfo);
        PayStartCallback payStartCallback = this.parent.parent;
        payStartCallback.sdk.showPayDialog(payStartCallback.context, payUrl, payInfo, payStartCallback.callback);
    }
}
