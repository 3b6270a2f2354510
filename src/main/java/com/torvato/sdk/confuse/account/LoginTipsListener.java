package com.torvato.sdk.confuse.account;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * Confirm of the notice shown when the real-name check of a login is not passed: the game can't be played, so it closes (as the controller's own auth notice does).
 */
class LoginTipsListener implements ResultCallback {
    final LoginDialogCallback dialogCallback;

    LoginTipsListener(LoginDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String msg) {
    }
}
