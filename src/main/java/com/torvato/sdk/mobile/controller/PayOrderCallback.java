/*
 * Receives the pay-order HTTP reply. A failed request reports its body to the SDK pay-fail
 * callback. A reply goes to checkResult and continues in PayVerifyCallback. Later steps reach this
 * object's manager and pay params through their parent links.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

import java.util.HashMap;

/**
 * The Class PayOrderCallback.
 *
 */
class PayOrderCallback implements HttpCallBack {

    final PlatformManager manager;

    /**
     * This same map object is filled in by PayResultCallback and resent by AuthDialogCallback.
     */
    final HashMap params;

    /**
     * Ctor.
     *
     * @param platformManager the platform manager
     * @param payParams the pay params
     */
    PayOrderCallback(PlatformManager platformManager, HashMap payParams)
    {

        manager = platformManager;
        params = payParams;
    }

    @Override
    public void onFail(int status, String result)
    {

        manager.sdkCallback.onPayFail(result);
    }

    @Override
    public void onSuccess(String result)
    {

        manager.responseHandler.checkResult(result,
                new PayVerifyCallback(this));
    }
}
