/*
 * When a tip dialog closes for any reason, asks the MainSdk it holds to show the float window
 * again, using the context passed in at construction.
 */
package com.torvato.sdk.confuse.impl;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Tip dialog closed: brings the float window back.
 */
class TipDismissListener implements DialogInterface.OnDismissListener {
    final MainSdk sdk;
    final Context context;

    TipDismissListener(MainSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        sdk.resumeFloatWindow(context);
    }
}
