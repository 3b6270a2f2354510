/*
 * Sits between the platform and the game's callback. Each method first does the controller's part,
 * then hands the same value to the game, so the game hears of a successful init only after the
 * controller is ready.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.m.IFoxMsdkCallback;

/**
 * The controller's wrapper of the game's callback: an init success readies the controller and replays the lifecycle
 * calls that came before it; a login success is logged; every result is handed on to the game.
 */
class SdkCallbackWrapper implements IFoxMsdkCallback {
    final MsdkController owner;
    final IFoxMsdkCallback callback;

    SdkCallbackWrapper(MsdkController controller, IFoxMsdkCallback callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @Override
    public void onInitSuccess() {
        // The splash closes on success and on failure alike, so it is gone once init has answered.
        owner.closeSplash();
        owner.sdkReady = true;
        owner.logEnabled = true;
        // The platform's start and resume are replayed in that order, each at most once, because
        // each flag is cleared before its call.
        if (owner.startPending) {
            owner.startPending = false;
            owner.platform.onStart();
        }
        if (owner.resumePending) {
            owner.resumePending = false;
            owner.platform.onResume();
        }
        if (owner.logCore != null) {
            if (owner.startLogPending) {
                owner.logCore.LogStart();
            }
            if (owner.resumeLogPending) {
                owner.logCore.LogResume();
            }
        }
        // The log flags are cleared even when there is no log core, so those early logs are
        // dropped, not kept.
        owner.startLogPending = false;
        owner.resumeLogPending = false;
        callback.onInitSuccess();
    }

    @Override
    public void onInitFail(String msg) {
        owner.closeSplash();
        callback.onInitFail(msg);
    }

    @Override
    public void onLoginSuccess(Bundle data) {
        // A login and a switch both go through handleLoginResult before the game sees the data.
        owner.handleLoginResult(data);
        callback.onLoginSuccess(data);
    }

    @Override
    public void onLoginFail(String msg) {
        callback.onLoginFail(msg);
    }

    @Override
    public void onSwitchSuccess(Bundle data) {
        owner.handleLoginResult(data);
        callback.onSwitchSuccess(data);
    }

    @Override
    public void onSwitchFail(String msg) {
        callback.onSwitchFail(msg);
    }

    @Override
    public void onLogoutSuccess() {
        callback.onLogoutSuccess();
    }

    @Override
    public void onPaySuccess(Bundle data) {
        callback.onPaySuccess(data);
    }

    @Override
    public void onPayFail(String msg) {
        callback.onPayFail(msg);
    }

    @Override
    public void onExitSuccess() {
        callback.onExitSuccess();
    }
}
