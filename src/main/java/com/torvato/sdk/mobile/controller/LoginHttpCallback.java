/*
 * First step after the login HTTP request. A failed request reports its body to the
 * MLoginCallback. A reply goes to parseLoginResult, which continues in LoginResultCallback; that
 * class reaches the manager and callback through this object.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MLoginCallback;

/**
 * The Class LoginHttpCallback.
 *
 */
class LoginHttpCallback implements HttpCallBack {

    final MLoginCallback callback;

    final PlatformManager manager;

    /**
     * Ctor.
     *
     * @param platformManager the platform manager
     * @param loginCallback the login callback
     */
    LoginHttpCallback(PlatformManager platformManager, MLoginCallback loginCallback)
    {

        manager = platformManager;
        callback = loginCallback;
    }

    @Override
    public void onFail(int status, String result)
    {

        // Only the body is reported, and the status code is dropped.
        callback.onFail(result);
    }

    @Override
    public void onSuccess(String result)
    {

        manager.responseHandler.parseLoginResult(result,
                new LoginResultCallback(this));
    }
}
