/*
 * First step of the service dialog's submit chain. A failed request shows a decoded prefix plus
 * the message as the dialog's error; a success hands the result to the LoginHandler with a
 * ProcessCallback wrapping this.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class SubmitCallback implements HttpCallBack {
    final ServiceDialog dialog;

    SubmitCallback(ServiceDialog serviceDialog) {
        dialog = serviceDialog;
    }

    @Override
    public void onFail(int code, String message) {
        dialog.setErrorMessage(true, StringDecoder.decode("") + message);
    }

    @Override
    public void onSuccess(String result) {
        dialog.responseHandler.handleResponse(result, new ProcessCallback(this));
    }
}
