/*
 * Wraps the game's login callback. Each of the three outcomes first asks SdkManager to bring back
 * the float window, then passes the same argument to the game's callback. Only success sets the
 * shared static SdkManager.loggedIn flag.
 */
package com.torvato.sdk.demo.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/** SdkManager's wrapper of the game's login callback: marks the user logged in and hands the result on. */
class LoginCallback implements SdkResultCallback {
    final SdkManager manager;
    final Context context;
    final SdkResultCallback callback;

    LoginCallback(SdkManager manager, Context context, SdkResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Set before the game's callback runs, so code the game calls from onSuccess already sees
        // the user as logged in.
        SdkManager.loggedIn = true;
        manager.resumeFloatWindow(context);
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String msg) {
        manager.resumeFloatWindow(context);
        callback.onFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        manager.resumeFloatWindow(context);
        callback.onCancel(msg);
    }
}
