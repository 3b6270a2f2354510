package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * The answer of the app report that starts the init chain: checked, then parsed as the init answer.
 */
class AuthChain implements HttpCallBack {
    final MsdkController controller;
    final boolean isSplash;

    AuthChain(MsdkController controller, boolean isSplash) {
        this.controller = controller;
        this.isSplash = isSplash;
    }

    @Override
    public void onSuccess(String result) {
        controller.responseHandler.handleResponse(result, new ChainHttpCallback(this));
    }

    @Override
    public void onFail(int status, String message) {
        controller.handleFail(message);
    }
}
