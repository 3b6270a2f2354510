/*
 * Second step of the auth chain, after the response parser. A failure goes to the controller's
 * handleFail. A success posts message 0 to the controller's handler after 200 ms, carrying the
 * chain's splash flag as a Boolean object.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Message;

import com.torvato.sdk.framework.http.HttpCallBack;

class HeartbeatRefreshCallback implements HttpCallBack {

    final ChainHttpCallback parent;

    /**
     * Ctor.
     *
     * @param chainCallback the chain callback
     */
    HeartbeatRefreshCallback(ChainHttpCallback chainCallback)
    {

        parent = chainCallback;
    }


    @Override
    public void onFail(int status, String message)
    {

        parent.parent.controller.handleFail(
                message);
    }

    @Override
    public void onSuccess(String result)
    {

        // obtainMessage takes the message from the handler's pool and sets what to 0 and obj to
        // the boxed flag.
        Message msg = parent.parent.controller.handler
                .obtainMessage(0,
                        Boolean.valueOf(parent.parent.isSplash));
        parent.parent.controller.handler
                .sendMessageDelayed(msg, 200L);
    }

}
