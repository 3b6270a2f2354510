/*
 * Continues the init chain once the platform's beforeInit step answers. On success it reads the
 * config for the game key, stores the game's callback on the controller, then requests
 * permissions. On failure it reports straight to the game's onInitFail.
 */
package com.torvato.sdk.mobile.controller;

import android.content.Context;

import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;

/**
 * The platform's answer to beforeInit: reads the config, keeps the game's callback and goes on to the permissions.
 */
class BeforeInitCallback implements MResultCallback {
    final MsdkController controller;
    final Context context;
    final String gameKey;
    final IFoxMsdkCallback callback;

    BeforeInitCallback(MsdkController controller, Context context, String gameKey, IFoxMsdkCallback callback) {
        this.controller = controller;
        this.context = context;
        this.gameKey = gameKey;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        controller.initConfig(context, gameKey);
        // The callback is stored before the permission step begins, so that step and the ones
        // after it have a callback to report to.
        controller.setSdkCallback(callback);
        controller.requestPermissions();
    }

    @Override
    public void onFail(String result) {
        callback.onInitFail(result);
    }
}
