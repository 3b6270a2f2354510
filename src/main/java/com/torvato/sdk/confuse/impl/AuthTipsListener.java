package com.torvato.sdk.confuse.impl;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * Confirm of the notice shown when the real-name check asked before a payment is not passed: the game can't be
 * played, so it closes (as the controller's own auth notice does).
 */
class AuthTipsListener implements ResultCallback {
    final AuthDialogCallback parent;

    AuthTipsListener(AuthDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String msg) {
    }
}
