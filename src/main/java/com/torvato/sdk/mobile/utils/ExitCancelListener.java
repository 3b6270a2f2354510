package com.torvato.sdk.mobile.utils;

import android.content.DialogInterface;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.dialog.CommonDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** The cancel button of the exit dialog (MViewUtil.showAndroidExit): closes it and reports the exit as cancelled. */
class ExitCancelListener implements DialogInterface.OnClickListener {
    final CommonDialog dialog;
    final ResultCallback callback;

    ExitCancelListener(CommonDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        callback.onFail(StringDecoder.decode(""));
    }
}
