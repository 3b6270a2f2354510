/*
 * Last step of the data-request chain, after parseData. A result equal to one fixed string opens a
 * ServiceDialog with the three params from DataRequestCallback. In that case the caller's success
 * is reported only when the dialog is dismissed, through DialogDismissListener. Any other result
 * reports success at once, and a failure reports its text to the caller.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.mobile.views.ServiceDialog;

/**
 * The Class ShowDialogCallback.
 *
 */
class ShowDialogCallback implements HttpCallBack {

    final VerifyHttpCallback parent;

    /**
     * Ctor.
     *
     * @param verifyCallback the verify callback
     */
    ShowDialogCallback(VerifyHttpCallback verifyCallback)
    {

        parent = verifyCallback;
    }


    @Override
    public void onFail(int status, String result)
    {

        parent.parent.callback.onFail(result);
    }

    @Override
    public void onSuccess(String result)
    {

        // Calling equals on the constant handles a null result, which takes the immediate-success
        // branch.
        if (StringDecoder.decode("").equals(
                result))
        {

            ServiceDialog dlg = new ServiceDialog(
                    parent.parent.manager.activity);
            dlg.setUrls(
                    parent.parent.firstParam,
                    parent.parent.secondParam,
                    parent.parent.thirdParam);

            // The listener is attached before show, so every dismissal, by any means, reports
            // success exactly once.
            dlg.setOnDismissListener(new DialogDismissListener(
                    this));
            dlg.show();
        }
        else
        {
            parent.parent.callback.onSuccess();
        }
    }
}
