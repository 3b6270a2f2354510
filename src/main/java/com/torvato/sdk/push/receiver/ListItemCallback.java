/*
 * Final stage of the push chain: it receives the outcome of parsing the push list. Success is
 * ignored. On failure, the message is logged and reported through the HTTP API held by the earlier
 * stages.
 */
package com.torvato.sdk.push.receiver;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class ListItemCallback implements MsdkCallback {
    final PushResponseHandler handler;

    ListItemCallback(PushResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Bundle data) {
    }

    @Override
    public void onFail(String errorMsg) {
        handler.requestCallback.receiver.logInfo(StringDecoder.decode("") + errorMsg);
        handler.requestCallback.httpRequest.reportCallbackEvent(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
    }
}
