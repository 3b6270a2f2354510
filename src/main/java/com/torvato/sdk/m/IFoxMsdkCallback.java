package com.torvato.sdk.m;

import android.os.Bundle;

/**
 * The game's callback: the results of init, login, switch, logout, pay and exit.
 */
public interface IFoxMsdkCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(Bundle data);

    void onLoginFail(String msg);

    void onSwitchSuccess(Bundle data);

    void onSwitchFail(String msg);

    void onLogoutSuccess();

    void onPaySuccess(Bundle data);

    void onPayFail(String msg);

    void onExitSuccess();
}
