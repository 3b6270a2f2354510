/*
 * Logs the outcome of a game-session report: the answer text at info level on success, and the
 * status and message at warn level on failure.
 */
package com.torvato.sdk.game.http;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.mobile.utils.LogUtil;

/** Logs the answer of the game-session report that SdkHttpApi.submitGameSession sends. */
class SessionReportCallback implements HttpCallBack {
    final SdkHttpApi client;

    SessionReportCallback(SdkHttpApi client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String result) {
        // The answer's code is not checked, so an answer that carries an error code is logged here
        // as well.
        LogUtil.infoWithTag(StringDecoder.decode(""), StringDecoder.decode("") + result);
    }

    @Override
    public void onFail(int status, String message) {
        LogUtil.warnWithTag(StringDecoder.decode(""), StringDecoder.decode("") + status + StringDecoder.decode("")
                + message);
    }
}
