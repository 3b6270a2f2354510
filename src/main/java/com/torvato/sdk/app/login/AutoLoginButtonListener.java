package com.torvato.sdk.app.login;

import android.view.View;

/**
 * The switch button of {@link AutoLoginDialog}: stops the auto login, closes the dialog and asks for another account.
 */
class AutoLoginButtonListener implements View.OnClickListener {
    final AutoLoginDialog dialog;

    AutoLoginButtonListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.delayHandler.removeCallbacksAndMessages(null);
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.clickSwitch();
        }
    }
}
