package com.torvato.sdk.game.http;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class LogCallBack implements HttpCallBack {
    final SdkHttpApi client;
    final String tag;

    LogCallBack(SdkHttpApi c, String t) {
        this.client = c;
        this.tag = t;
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
