/*
 * Callback for fire-and-forget reports: each outcome only prints the tag followed by a fixed
 * decoded suffix to standard output, ignoring the failure code, the message and the response body.
 */
package com.torvato.sdk.game.http;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class LogCallBack implements HttpCallBack {
    final SdkHttpApi client;
    final String tag;

    LogCallBack(SdkHttpApi client, String tag) {
        this.client = client;
        this.tag = tag;
    }

    @Override
    public void onFail(int code, String msg) {
        System.out.println(tag + StringDecoder.decode(""));
    }

    @Override
    public void onSuccess(String resp) {
        System.out.println(tag + StringDecoder.decode(""));
    }
}
