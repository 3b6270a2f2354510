package com.torvato.sdk.mobile.utils;

import android.content.DialogInterface;

import com.torvato.sdk.confuse.dialog.CommonDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** The confirm button of the exit dialog (MViewUtil.showAndroidExit): closes it and confirms the exit. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final CommonDialog dialog;
    final ResultCallback callback;

    ExitConfirmListener(CommonDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        callback.onSuccess();
    }
}
