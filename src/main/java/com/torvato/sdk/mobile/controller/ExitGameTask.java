/*
 * The task is its own exit-dialog callback, so the dialog's confirm reaches onSuccess and its
 * cancel reaches onFail with the dialog's message.
 */
package com.torvato.sdk.mobile.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

/**
 * Exits the game: through the platform's exit once it is up, else through the SDK's own exit dialog.
 */
class ExitGameTask implements Runnable, ResultCallback {
    final MsdkController owner;
    final Context activity;

    ExitGameTask(MsdkController controller, Context exitActivity) {
        this.owner = controller;
        this.activity = exitActivity;
    }

    @Override
    public void run() {
        if (owner.platform != null) {
            owner.platform.userExit(activity);
        } else {
            MViewUtil.showAndroidExit(activity, this);
        }
    }

    @Override
    public void onSuccess() {
        // With no game callback set, a confirmed exit reports nothing.
        if (owner.sdkCallback != null) {
            owner.sdkCallback.onExitSuccess();
        }
    }

    @Override
    public void onFail(String msg) {
        // A cancelled or failed exit only reaches the debug log, and the game hears nothing.
        owner.logDebug(msg);
    }
}
