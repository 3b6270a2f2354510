package com.torvato.sdk.app.login;

import android.content.DialogInterface;

/**
 * Slides the content of {@link AutoLoginDialog} in when it shows.
 */
class AutoLoginShowListener implements DialogInterface.OnShowListener {
    final AutoLoginDialog dialog;

    AutoLoginShowListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.slideIn(dialog.container, dialog.context);
    }
}
