package com.torvato.sdk.mobile.controller;

import android.content.DialogInterface;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.interfaces.MsdkCallback;

/**
 * The cancel button of the controller's confirm dialog: the call it asked about is not made.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final MsdkController owner;
    final MsdkCallback callback;

    CancelClickListener(MsdkController controller, MsdkCallback callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onFail(StringDecoder.decode(""));
    }
}
