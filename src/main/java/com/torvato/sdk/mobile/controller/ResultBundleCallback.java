package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;

/**
 * The Class ResultBundleCallback.
 *
 */
class ResultBundleCallback implements MResultCallback {

    final Bundle bundle;

    final LoginResultCallback outer;

    /**
     * Ctor.
     *
     * @param loginCallback the login result callback
     * @param resultBundle the result bundle
     */
    ResultBundleCallback(LoginResultCallback loginCallback, Bundle resultBundle)
    {
        outer = loginCallback;
        bundle = resultBundle;
    }

    @Override
    public void onFail(String result)
    {

        outer.parent.callback.onFail(result);
    }

    @Override
    public void onSuccess()
    {

        outer.parent.callback.onSuccess(bundle);
    }
}
