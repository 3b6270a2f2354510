package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

import com.torvato.open.utils.StringDecoder;

/** The identity check dialog closed: its bridge answers onFail, unless the check already answered. */
class AuthDismissListener implements DialogInterface.OnDismissListener {
    final SdkWebManager.AuthJsInterface bridge;

    AuthDismissListener(SdkWebManager.AuthJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        bridge.answer(false, StringDecoder.decode(""));
    }
}
