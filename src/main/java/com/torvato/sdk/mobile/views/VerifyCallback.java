/*
 * Last step of the submit chain, reaching the dialog through ProcessCallback and SubmitCallback. A
 * result of 1 dismisses the dialog, and any other number shows an error while the dialog stays
 * open.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class VerifyCallback implements HttpCallBack {
    final ProcessCallback parent;

    VerifyCallback(ProcessCallback processCallback) {
        parent = processCallback;
    }

    @Override
    public void onFail(int code, String message) {
        parent.parent.dialog.setErrorMessage(true, message);
    }

    @Override
    public void onSuccess(String result) {
        // Integer.parseInt throws NumberFormatException for non-numeric text such as "ok", and
        // nothing here catches it.
        if (Integer.parseInt(result) == 1) {
            parent.parent.dialog.dismiss();
        } else {
            parent.parent.dialog.setErrorMessage(true, StringDecoder.decode(""));
        }
    }
}
