package com.torvato.sdk.demo.app;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/** SdkManager's wrapper of the game's switch callback: as at login, the new user is marked logged in and the result handed on. */
class SwitchCallback extends LoginCallback {
    SwitchCallback(SdkManager manager, Context context, SdkResultCallback callback) {
        super(manager, context, callback);
    }
}
