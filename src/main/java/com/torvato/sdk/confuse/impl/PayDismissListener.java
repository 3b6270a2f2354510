package com.torvato.sdk.confuse.impl;

import android.content.DialogInterface;

/**
 * Pay dialog closed: clears the flag set when it was shown and brings the float window back.
 */
class PayDismissListener implements DialogInterface.OnDismissListener {
    final MainSdk sdk;

    PayDismissListener(MainSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MainSdk.payDialogShowing = false;
        sdk.resumeFloatWindow(MainSdk.appContext);
    }
}
