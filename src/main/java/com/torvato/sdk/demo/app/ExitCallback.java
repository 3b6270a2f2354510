package com.torvato.sdk.demo.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/** SdkManager's wrapper of the game's exit callback: on exit the user is no longer logged in; the result is handed on. */
class ExitCallback implements SdkResultCallback {
    final SdkManager manager;
    final SdkResultCallback callback;
    final Context context;

    ExitCallback(SdkManager manager, SdkResultCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SdkManager.loggedIn = false;
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String msg) {
        manager.showExitHint(context);
        callback.onFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        manager.showExitHint(context);
        callback.onCancel(msg);
    }
}
