package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

/**
 * Time-out of {@link AutoLoginDialog}: slides the content out (stage 1), then closes the dialog and lets the
 * auto login run (stage 2).
 */
class AutoLoginTimeoutHandler extends Handler {
    final AutoLoginDialog dialog;

    AutoLoginTimeoutHandler(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.stage == 1) {
            dialog.stage = 2;
            dialog.slideOut(dialog.container, dialog.context);
            sendEmptyMessageDelayed(0, 200);
            return;
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.autoEnd();
        }
    }
}
