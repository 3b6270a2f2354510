/*
 * Turns a cancel of the pay dialog into onCancel on the shared static PayWebDialog.payCallback,
 * doing nothing when no callback is set.
 */
package com.torvato.sdk.framework.pay;

import android.content.DialogInterface;

import com.torvato.open.utils.StringDecoder;

/** The cashier cancelled: payCallback hears onCancel. */
class PayCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PayWebDialog.payCallback != null) {
            PayWebDialog.payCallback.onCancel(StringDecoder.decode(""));
        }
    }
}
