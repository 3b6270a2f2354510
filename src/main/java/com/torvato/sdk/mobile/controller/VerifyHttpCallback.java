/*
 * Middle step of the data-request chain, after checkResult. A failure reports its text to the
 * DataRequestCallback's caller. A success is parsed by parseData and finished in
 * ShowDialogCallback.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * The Class VerifyHttpCallback.
 *
 */
class VerifyHttpCallback implements HttpCallBack {

    final DataRequestCallback parent;

    /**
     * Ctor.
     *
     * @param requestCallback the data request callback
     */
    VerifyHttpCallback(DataRequestCallback requestCallback)
    {

        parent = requestCallback;
    }


    @Override
    public void onFail(int status, String result)
    {

        // Only the body is reported, and the status code is dropped.
        parent.callback.onFail(result);
    }

    @Override
    public void onSuccess(String result)
    {

        parent.manager.responseHandler.parseData(result,
                new ShowDialogCallback(this));
    }
}
