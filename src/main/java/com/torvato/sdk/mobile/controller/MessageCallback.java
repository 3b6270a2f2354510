/*
 * Shows the HTTP reply text as a tip through the controller, whether the request failed or
 * succeeded. On failure the status code is dropped.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * The Class MessageCallback.
 *
 */
class MessageCallback implements HttpCallBack {

    final MsdkController owner;

    /**
     * Ctor.
     *
     * @param controller the controller
     */
    MessageCallback(MsdkController controller)
    {

        owner = controller;
    }

    @Override
    public void onFail(int status, String result)
    {


        owner.showTips(result);
    }

    @Override
    public void onSuccess(String result)
    {

        owner.showTips(result);
    }
}
