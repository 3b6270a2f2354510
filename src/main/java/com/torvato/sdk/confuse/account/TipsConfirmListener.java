package com.torvato.sdk.confuse.account;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * Confirm of the notice shown when the server does not let a login through: the game can't be played, so it closes (as the controller's own auth notice does).
 */
class TipsConfirmListener implements ResultCallback {
    final LoginResponseHandler handler;

    TipsConfirmListener(LoginResponseHandler handler) {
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
