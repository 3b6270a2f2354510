package com.torvato.sdk.framework.pay;

import android.content.DialogInterface;

/** The cashier cancelled: payCallback hears onCancel. */
class PayCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PayWebDialog.payCallback != null) {
            PayWebDialog.payCallback.onCancel("pay cancelled");
        }
    }
}
