package com.torvato.sdk.confuse.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's plain dialog: title, message, a confirm and a cancel button (the platform's alert layout,
 * no resources of ours). The setters chain; a button click closes the dialog, then calls its listener.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public CommonDialog setMessageText(String message) {
        setMessage(message);
        return this;
    }

    public CommonDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
        return this;
    }

    public CommonDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public void setCancelEnabled(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setOutsideCancelEnabled(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void showDialog() {
        show();
    }
}
