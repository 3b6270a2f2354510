package com.torvato.sdk.mobile.utils;

import android.content.DialogInterface;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.dialog.CommonDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

/** The cancel (back key) of the tips dialog (MViewUtil.showTips): tells its callback the tips were cancelled. */
class TipsCancelListener implements DialogInterface.OnCancelListener {
    final CommonDialog dialog;
    final ResultCallback callback;

    TipsCancelListener(CommonDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (callback != null) {
            callback.onFail(StringDecoder.decode(""));
        }
    }
}
