package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/** Result of the real-name verification shown when the login user was not verified: handed to the check's caller. */
class RealNameRetryCallback implements ResultCallback {
    final AuthResultCallback owner;

    RealNameRetryCallback(AuthResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.sessionCallback.callback.onSuccess();
    }

    @Override
    public void onFail(String msg) {
        owner.owner.sessionCallback.callback.onFail(msg);
    }
}
