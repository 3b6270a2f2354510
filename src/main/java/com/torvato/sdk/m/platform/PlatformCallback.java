package com.torvato.sdk.m.platform;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;

/**
 * IFoxPlatform's answer from the account SDK (init, login, switch, logout, pay, exit) and from the login check,
 * handed to the game's callback.
 */
class PlatformCallback implements SdkResultCallback, ResultCallback, MResultCallback, MLoginCallback {
    static final int INIT = 0, LOGIN = 1, LOGIN_CHECK = 2, SWITCH = 3, LOGOUT = 4, PAY = 5, PAID = 6, EXIT = 7;

    final IFoxPlatform platform;
    final int kind;
    Bundle result;

    PlatformCallback(IFoxPlatform platform, int kind) {
        this.platform = platform;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        switch (kind) {
            case LOGIN:
                // the account SDK's user is checked by the SDK's back end before the game gets it
                platform.manager().login(bundle.getString(StringDecoder.decode("")),
                        new PlatformCallback(platform, LOGIN_CHECK));
                break;
            case LOGIN_CHECK:
                platform.callback().onLoginSuccess(bundle);
                break;
            case SWITCH:
                platform.callback().onSwitchSuccess(bundle);
                break;
            case LOGOUT:
                platform.callback().onLogoutSuccess();
                break;
            case PAY:
                PlatformCallback paid = new PlatformCallback(platform, PAID);
                paid.result = bundle;
                platform.manager().onPaid(bundle, paid);
                break;
            case EXIT:
                platform.callback().onExitSuccess();
                break;
            default:
                break;
        }
    }

    /** Init done, or a paid order's service dialog done. */
    @Override
    public void onSuccess() {
        if (kind == PAID) {
            platform.callback().onPaySuccess(result);
        } else {
            platform.callback().onInitSuccess();
        }
    }

    @Override
    public void onFail(String msg) {
        switch (kind) {
            case INIT:
                platform.callback().onInitFail(msg);
                break;
            case LOGIN:
            case LOGIN_CHECK:
                platform.callback().onLoginFail(msg);
                break;
            case SWITCH:
                platform.callback().onSwitchFail(msg);
                break;
            case PAY:
            case PAID:
                platform.callback().onPayFail(msg);
                break;
            default:
                // a failed logout or exit leaves the game where it is
                break;
        }
    }

    @Override
    public void onCancel(String msg) {
        if (kind != EXIT) {
            onFail(msg);
        }
    }

    /** The login check asks for a new login: the old user is logged out while the platform logs in again. */
    @Override
    public void onSwitch() {
        platform.callback().onLogoutSuccess();
    }
}
