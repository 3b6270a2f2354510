package com.torvato.sdk.s.app.exit;

import android.content.DialogInterface;

/** Dismiss of ExitDialogForSecond: unless its exit button closed it, tells the callback the dialog was just closed. */
class SecondDismissListener implements DialogInterface.OnDismissListener {
    final ExitDialogForSecond dialog;

    SecondDismissListener(ExitDialogForSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (!dialog.exited) {
            dialog.callBack.close();
        }
    }
}
