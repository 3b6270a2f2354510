/*
 * Middle stage of the push chain, called by handleResponse after the status code is checked.
 * Success goes on to parsePushItems, and failures are reported through the receiver and HTTP API
 * kept by its PushRequestCallback.
 */
package com.torvato.sdk.push.receiver;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class PushResponseHandler implements HttpCallBack {
    final PushRequestCallback requestCallback;

    PushResponseHandler(PushRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onSuccess(String response) {
        requestCallback.receiver.parsePushItems(response, new ListItemCallback(this));
    }

    @Override
    public void onFail(int code, String message) {
        requestCallback.receiver.logInfo(StringDecoder.decode("") + message);
        requestCallback.httpRequest.reportCallbackEvent(StringDecoder.decode(""), StringDecoder.decode("") + message);
    }
}
