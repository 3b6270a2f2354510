package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/** A plain web dialog closed: releases its web view, then the callback, if any, hears onSuccess. */
class PageDismissListener implements DialogInterface.OnDismissListener {
    final SdkWebDialog dialog;
    final ResultCallback callback;

    PageDismissListener(SdkWebDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.release();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
