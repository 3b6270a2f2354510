package com.torvato.sdk.mobile.utils;

import android.content.DialogInterface;

import com.torvato.sdk.confuse.dialog.CommonDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** The confirm button of the tips dialog (MViewUtil.showTips): closes it and tells its callback. */
class TipsConfirmListener implements DialogInterface.OnClickListener {
    final CommonDialog dialog;
    final ResultCallback callback;

    TipsConfirmListener(CommonDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
