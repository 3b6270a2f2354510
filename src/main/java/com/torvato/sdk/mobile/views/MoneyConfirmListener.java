package com.torvato.sdk.mobile.views;

import android.view.View;

/** The confirm button of MoneySelectDialog: hands the typed amount to its MoneyCallback and closes. */
class MoneyConfirmListener implements View.OnClickListener {
    final MoneySelectDialog dialog;

    MoneyConfirmListener(MoneySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm(dialog.amountInput.getText().toString());
        }
    }
}
