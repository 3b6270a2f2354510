/*
 * Relays onFail and onSuccess to the wrapped MsdkCallback and leaves the result unchanged. It also
 * keeps the controller it was created with.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

/**
 * The Class CallbackForwarder.
 *
 */
class CallbackForwarder implements MsdkCallback {

    final MsdkCallback callback;

    final MsdkController owner;

    /**
     * Ctor.
     *
     * @param controller the controller
     * @param sdkCallback the callback
     */
    CallbackForwarder(MsdkController controller, MsdkCallback sdkCallback)
    {
        owner = controller;
        callback = sdkCallback;
    }

    @Override
    public void onFail(String result)
    {

        // The string is passed on as it is, null included.
        callback.onFail(result);
    }

    @Override
    public void onSuccess(Bundle result)
    {

        callback.onSuccess(result);
    }

}
