package com.torvato.sdk.confuse.account;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

import org.json.JSONObject;

/**
 * Posted when a login is let through for a while before its real-name check: when the delay is over it shows the
 * auth dialog of that login.
 */
class DelayedLoginRunnable implements Runnable {
    final LoginResponseHandler handler;
    final boolean isManualLogin;
    final boolean seniorVerify;
    final Boolean isRegister;
    final boolean isSwitchAccount;
    final SdkResultCallback callback;
    final JSONObject dataObj;
    final JSONObject resultObj;

    DelayedLoginRunnable(LoginResponseHandler handler, boolean isManualLogin, boolean seniorVerify, Boolean isRegister,
                         boolean isSwitchAccount, SdkResultCallback callback, JSONObject dataObj, JSONObject resultObj) {
        this.handler = handler;
        this.isManualLogin = isManualLogin;
        this.seniorVerify = seniorVerify;
        this.isRegister = isRegister;
        this.isSwitchAccount = isSwitchAccount;
        this.callback = callback;
        this.dataObj = dataObj;
        this.resultObj = resultObj;
    }

    @Override
    public void run() {
        handler.showAuthDialog(isManualLogin, seniorVerify, isRegister, isSwitchAccount, callback, dataObj, resultObj);
    }
}
