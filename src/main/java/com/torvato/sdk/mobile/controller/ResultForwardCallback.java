/*
 * Relays onFail and onSuccess unchanged to the wrapped MResultCallback. It also holds the
 * PlatformManager it was created with.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.m.interfaces.MResultCallback;

class ResultForwardCallback implements MResultCallback {

    final MResultCallback callback;

    final PlatformManager manager;

    /**
     * Ctor.
     *
     * @param platformManager the platform manager
     * @param resultCallback the result callback
     */
    ResultForwardCallback(PlatformManager platformManager, MResultCallback resultCallback)
    {
        manager = platformManager;
        callback = resultCallback;
    }

    @Override
    public void onFail(String result)
    {

        // The text goes on as it is, null included.
        callback.onFail(result);
    }

    @Override
    public void onSuccess()
    {

        callback.onSuccess();
    }

}
