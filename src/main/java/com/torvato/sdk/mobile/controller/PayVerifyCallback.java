/*
 * Checks the pay-order result. Status 103 opens the auth web dialog at UrlConfig.authUrl, and its
 * AuthDialogCallback may send the order again. Any other failure reports to pay-fail. A success is
 * parsed by parsePayResult and finished in PayResultCallback.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.game.http.UrlConfig;

/**
 * The Class PayVerifyCallback.
 *
 */
class PayVerifyCallback implements HttpCallBack {

    final PayOrderCallback parent;

    /**
     * Ctor.
     *
     * @param orderCallback the order callback
     */
    PayVerifyCallback(PayOrderCallback orderCallback)
    {
        parent = orderCallback;
    }

    @Override
    public void onFail(int status, String result)
    {
        // 103: authentication required before paying
        if (status == 103)
        {
            SdkWebManager.showAuthWebDialog(parent.manager.activity,
                    UrlConfig.authUrl, false, true,
                    new AuthDialogCallback(this));
        }
        else
        {
            // Every other status reports only the body text, and the status code is dropped.
            parent.manager.sdkCallback.onPayFail(result);
        }
    }

    @Override
    public void onSuccess(String result)
    {
        parent.manager.responseHandler.parsePayResult(result,
                new PayResultCallback(this));
    }
}
