package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

/**
 * Closes {@link RoundedFrameDialog} a moment after the back key.
 */
class BackKeyDismissHandler extends Handler {
    final RoundedFrameDialog dialog;

    BackKeyDismissHandler(RoundedFrameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.dismiss();
    }
}
