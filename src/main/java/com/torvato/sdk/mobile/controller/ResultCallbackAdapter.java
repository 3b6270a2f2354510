/*
 * Passes the result of checkServiceDialog back to the MResultCallback held by the
 * ExtraInfoCallback. A failure keeps its text, and a success passes through unchanged.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.m.interfaces.MResultCallback;

/**
 * The Class ResultCallbackAdapter.
 *
 */
class ResultCallbackAdapter implements MResultCallback {

    final ExtraInfoCallback parent;

    /**
     * Ctor.
     *
     * @param infoCallback the extra info callback
     */
    ResultCallbackAdapter(ExtraInfoCallback infoCallback)
    {

        parent = infoCallback;
    }

    @Override
    public void onFail(String result)
    {

        parent.callback.onFail(result);
    }

    @Override
    public void onSuccess()
    {

        parent.callback.onSuccess();
    }

}
