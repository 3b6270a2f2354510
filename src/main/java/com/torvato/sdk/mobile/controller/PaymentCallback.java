package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;

/**
 * The SDK pay dialog's result: a paid order goes through the service-dialog check, then to the game's callback.
 */
class PaymentCallback implements SdkResultCallback, MResultCallback {
    final PayResultCallback parent;
    Bundle result;

    PaymentCallback(PayResultCallback resultCallback) {
        this.parent = resultCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        result = bundle;
        parent.parent.parent.manager.onPaid(bundle, this);
    }

    /** The service-dialog check is done. */
    @Override
    public void onSuccess() {
        parent.parent.parent.manager.sdkCallback.onPaySuccess(result);
    }

    @Override
    public void onFail(String msg) {
        parent.parent.parent.manager.sdkCallback.onPayFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        parent.parent.parent.manager.sdkCallback.onPayFail(msg);
    }
}
