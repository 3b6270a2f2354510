package com.torvato.sdk.s.app.exit;

import android.content.DialogInterface;

/** Dismiss of ExitDialog: unless its exit button closed it, tells the callback the dialog was just closed. */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ExitDialog dialog;

    DialogDismissListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (!dialog.exited) {
            dialog.callBack.close();
        }
    }
}
