package com.torvato.sdk.mobile.views;

import android.view.View;

/** The cancel button of MoneySelectDialog: closes it and tells its MoneyCallback. */
class MoneyCancelListener implements View.OnClickListener {
    final MoneySelectDialog dialog;

    MoneyCancelListener(MoneySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
