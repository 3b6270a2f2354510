package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

/**
 * Time-out of {@link LoginHintDialog}: slides the content out (stage 1), then closes the dialog (stage 2).
 */
class LoginDelayHandler extends Handler {
    final LoginHintDialog dialog;

    LoginDelayHandler(LoginHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.stage == 1) {
            dialog.stage = 2;
            dialog.slideOut(dialog.container, dialog.context);
            sendEmptyMessageDelayed(0, 300);
            return;
        }
        dialog.dismiss();
    }
}
