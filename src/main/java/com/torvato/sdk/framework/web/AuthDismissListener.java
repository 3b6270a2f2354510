package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

/** The identity check dialog closed: its bridge answers onFail, unless the check already answered. */
class AuthDismissListener implements DialogInterface.OnDismissListener {
    final SdkWebManager.AuthJsInterface bridge;

    AuthDismissListener(SdkWebManager.AuthJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        bridge.answer(false, "identity check closed");
    }
}
