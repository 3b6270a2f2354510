/*
 * Second step of the service dialog's submit chain. On success it passes the result to the
 * dialog's LoginHandler with a VerifyCallback wrapping this; on failure it shows a decoded prefix
 * plus the message as the dialog's error.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class ProcessCallback implements HttpCallBack {
    final SubmitCallback parent;

    ProcessCallback(SubmitCallback submitCallback) {
        parent = submitCallback;
    }

    @Override
    public void onFail(int code, String message) {
        parent.dialog.setErrorMessage(true, StringDecoder.decode("") + message);
    }

    @Override
    public void onSuccess(String result) {
        parent.dialog.responseHandler.handleIntResponse(result, new VerifyCallback(this));
    }
}
