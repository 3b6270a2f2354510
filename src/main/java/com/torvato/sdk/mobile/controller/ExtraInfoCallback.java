/*
 * Connects an MsdkCallback that delivers order data to the service-dialog check. On success it
 * reads the order number, amount and extra param from the Bundle and logs them through the
 * manager. It then calls checkServiceDialog, whose result returns to the original MResultCallback
 * through ResultCallbackAdapter.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

/**
 * The Class ExtraInfoCallback.
 *
 */
class ExtraInfoCallback implements MsdkCallback {

    final PlatformManager manager;

    final MResultCallback callback;

    /**
     * Ctor.
     *
     * @param platformManager the platform manager
     * @param resultCallback the result callback
     */
    ExtraInfoCallback(PlatformManager platformManager, MResultCallback resultCallback)
    {

        manager = platformManager;
        callback = resultCallback;
    }

    @Override
    public void onFail(String result)
    {

        // A failure in the earlier step is reported to the caller as success, and the
        // service-dialog check is skipped.
        callback.onSuccess();
    }

    @Override
    public void onSuccess(Bundle result)
    {

        // Bundle.getString gives null for an absent key, and such nulls are passed on as they are;
        // in the log line they appear as "null".
        String orderNo = result
                .getString(StringDecoder
                        .decode(""));
        String orderAmount = result.getString(StringDecoder.decode(""));
        String extraParam = result
                .getString(StringDecoder
                        .decode(""));

        manager.sendLog(
                StringDecoder.decode("")
                        + orderAmount + 
                        StringDecoder.decode("") + orderNo + 
                        StringDecoder.decode("")
                        + extraParam);

        // The arguments go in the order extra param, amount, order number, which differs from the
        // order they were read in.
        manager.checkServiceDialog(extraParam,
                orderAmount, orderNo,
                new ResultCallbackAdapter(this));
    }

}
