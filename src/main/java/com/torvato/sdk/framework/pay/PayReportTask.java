/*
 * Runs on the main thread from PayJsInterface.report. It closes the cashier, then maps the result
 * code to payCallback: onSuccess with an empty Bundle, onFail, or onCancel for any other code.
 */
package com.torvato.sdk.framework.pay;

import android.os.Bundle;

/** The cashier's report, on the main thread: closes it, then tells payCallback (0 cancel, 1 success, 2 failure). */
class PayReportTask implements Runnable {
    final PayWebDialog.PayJsInterface bridge;
    final int result;
    final String message;

    PayReportTask(PayWebDialog.PayJsInterface bridge, int result, String message) {
        this.bridge = bridge;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        // Dismisses before the null check, so the cashier closes on every report even when no
        // callback is set.
        bridge.dialog.dismiss();
        if (PayWebDialog.payCallback == null) {
            return;
        }
        if (result == 1) {
            PayWebDialog.payCallback.onSuccess(new Bundle());
        } else if (result == 2) {
            PayWebDialog.payCallback.onFail(message);
        } else {
            PayWebDialog.payCallback.onCancel(message);
        }
    }
}
