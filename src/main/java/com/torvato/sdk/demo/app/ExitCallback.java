package com.torvato.sdk.demo.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/**
 * SdkManager's wrapper of the game's exit callback: on exit the user is no longer logged in; the result is handed on,
 * a failure or cancel after the exit hint as at login.
 */
class ExitCallback extends LoginCallback {

    ExitCallback(SdkManager manager, SdkResultCallback callback, Context context) {
        super(manager, context, callback);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SdkManager.loggedIn = false;
        callback.onSuccess(bundle);
    }
}
