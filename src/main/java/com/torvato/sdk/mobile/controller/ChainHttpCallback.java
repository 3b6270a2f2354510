/*
 * First HTTP step of an auth chain. A failed request goes to the controller's handleFail. A reply
 * is handed to the response parser, which continues in HeartbeatRefreshCallback.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ChainHttpCallback implements HttpCallBack {

    final AuthChain parent;

    /**
     * Ctor.
     *
     * @param chain the auth chain
     */
    ChainHttpCallback(AuthChain chain)
    {
        parent = chain;
    }

    @Override
    public void onFail(int status, String msg)
    {

        // Only the message reaches handleFail, and the status code is dropped.
        parent.controller.handleFail(msg);
    }

    @Override
    public void onSuccess(String result)
    {

        parent.controller.responseHandler
                .parseResponse(result,
                        new HeartbeatRefreshCallback(
                                this));
    }

}
