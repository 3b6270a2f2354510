/*
 * Clears MainSdk.loginDialogShowing when the login dialog closes, so onResume may activate the
 * float window again.
 */
package com.torvato.sdk.confuse.impl;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final MainSdk sdk;

    LoginDismissListener(MainSdk mainSdk) {
        this.sdk = mainSdk;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MainSdk.loginDialogShowing = false;
    }
}
