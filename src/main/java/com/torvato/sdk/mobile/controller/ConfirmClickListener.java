package com.torvato.sdk.mobile.controller;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

/**
 * The confirm button of the controller's confirm dialog: the call it asked about goes on.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MsdkController owner;
    final MsdkCallback callback;

    ConfirmClickListener(MsdkController controller, MsdkCallback callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onSuccess(new Bundle());
    }
}
