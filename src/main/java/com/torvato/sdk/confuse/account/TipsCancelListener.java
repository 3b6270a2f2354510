package com.torvato.sdk.confuse.account;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * Confirm of the notice shown when a login that needs the real-name check is not let through: the game can't be played, so it closes (as the controller's own auth notice does).
 */
class TipsCancelListener implements ResultCallback {
    final LoginResponseHandler handler;

    TipsCancelListener(LoginResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String msg) {
    }
}
