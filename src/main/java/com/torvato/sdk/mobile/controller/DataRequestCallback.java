package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MResultCallback;

/**
 * The Class DataRequestCallback.
 *
 */
class DataRequestCallback implements HttpCallBack {

    final MResultCallback callback;

    final PlatformManager manager;

    final String firstParam, secondParam, thirdParam;

    /**
     * Ctor.
     *
     * @param platformManager the platform manager
     * @param first the first param
     * @param second the second param
     * @param third the third param
     * @param resultCallback the result callback
     */
    DataRequestCallback(PlatformManager platformManager, String first, String second, String third,
                        MResultCallback resultCallback)
    {
        manager = platformManager;
        firstParam = first;
        secondParam = second;
        thirdParam = third;
        callback = resultCallback;
    }


    @Override
    public void onFail(int status, String result)
    {

        callback.onFail(result);
    }

    @Override
    public void onSuccess(String result)
    {

        manager.responseHandler.checkResult(result,
                new VerifyHttpCallback(this));
    }
}
