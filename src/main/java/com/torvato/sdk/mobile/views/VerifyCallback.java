package com.torvato.sdk.mobile.views;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class VerifyCallback implements HttpCallBack {
    final ProcessCallback next;

    VerifyCallback(ProcessCallback processCallback) {
        next = processCallback;
    }

    @Override
    public void onFail(int code, String message) {
        next.next.dialog.setErrorMessage(true, message);
    }

    @Override
    public void onSuccess(String result) {
        if (Integer.parseInt(result) == 1) {
            next.next.dialog.dismiss();
        } else {
            next.next.dialog.setErrorMessage(true, StringDecoder.decode(""));
        }
    }
}
