package com.torvato.sdk.app.login;

import android.content.DialogInterface;

/**
 * Slides the content of {@link LoginHintDialog} in when it shows.
 */
class LoginShowListener implements DialogInterface.OnShowListener {
    final LoginHintDialog dialog;

    LoginShowListener(LoginHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.slideIn(dialog.container, dialog.context);
    }
}
