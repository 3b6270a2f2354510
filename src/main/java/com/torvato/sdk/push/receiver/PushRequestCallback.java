/*
 * Receives the result of the push-list request. A successful body goes to the receiver's status
 * check, wrapped in a PushResponseHandler. A failure is logged and reported through the same
 * SdkHttpApi that made the request.
 */
package com.torvato.sdk.push.receiver;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.game.http.SdkHttpApi;

class PushRequestCallback implements HttpCallBack {
    final PushReceiver receiver;
    final SdkHttpApi httpRequest;

    PushRequestCallback(PushReceiver receiver, SdkHttpApi httpRequest) {
        this.receiver = receiver;
        this.httpRequest = httpRequest;
    }

    @Override
    public void onSuccess(String response) {
        receiver.handleResponse(response, new PushResponseHandler(this));
    }

    @Override
    public void onFail(int code, String message) {
        receiver.logInfo(StringDecoder.decode("") + message);
        httpRequest.reportCallbackEvent(StringDecoder.decode(""), StringDecoder.decode("") + message);
    }
}
