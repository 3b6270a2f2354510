package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/** Result of the real-name verification shown when the paying user was not verified: handed to the pay auth check (PayCallback). */
class PayRealNameRetryCallback implements ResultCallback {
    final RealNameResultCallback owner;

    PayRealNameRetryCallback(RealNameResultCallback owner) {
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
