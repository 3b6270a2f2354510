package com.torvato.sdk.mobile.views;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class ProcessCallback implements HttpCallBack {
    final SubmitCallback next;

    ProcessCallback(SubmitCallback submitCallback) {
        next = submitCallback;
    }

    @Override
    public void onFail(int code, String message) {
        next.dialog.setErrorMessage(true, StringDecoder.decode("") + message);
    }

    @Override
    public void onSuccess(String result) {
        next.dialog.responseHandler.handleIntResponse(result, new VerifyCallback(this));
    }
}
