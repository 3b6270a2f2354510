package com.torvato.sdk.mobile.controller;

import android.content.DialogInterface;

/**
 * Reports success once the service dialog has been dismissed.
 */
class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    final ShowDialogCallback parent;

    /**
     * Ctor.
     *
     * @param dialogCallback the show dialog callback
     */
    DialogDismissListener(ShowDialogCallback dialogCallback)
    {

        parent = dialogCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {

        parent.parent.parent.callback.onSuccess();
    }
}
