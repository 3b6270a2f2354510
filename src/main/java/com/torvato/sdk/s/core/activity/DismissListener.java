/*
 * Ties the web dialog's life to its host activity: every dismissal of the dialog ends
 * SdkWebActivity.
 */
package com.torvato.sdk.s.core.activity;

import android.content.DialogInterface;

/** Closes SdkWebActivity when its web dialog is dismissed. */
class DismissListener implements DialogInterface.OnDismissListener {
    final SdkWebActivity activity;

    DismissListener(SdkWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissAndFinish();
    }
}
