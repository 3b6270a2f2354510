/*
 * Runs on the main thread after HttpRequester.answer posts it. The loading dialog is closed first,
 * so the callback runs with the spinner already gone.
 */
package com.torvato.sdk.framework.http;

import com.torvato.sdk.framework.view.loading.LoadingDialog;

/** A request's outcome, on the main thread: closes its loading dialog, then tells the callback. */
class AnswerTask implements Runnable {
    final LoadingDialog loading;
    final HttpCallBack callBack;
    final boolean ok;
    final int status;
    final String result;

    AnswerTask(LoadingDialog loading, HttpCallBack callBack, boolean ok, int status, String result) {
        this.loading = loading;
        this.callBack = callBack;
        this.ok = ok;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        // dismiss can throw IllegalArgumentException once the dialog's window is detached. The
        // exception is swallowed so that the callback still runs.
        try {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // its activity is gone
        }
        // With a null callback, the dialog is still closed.
        if (callBack == null) {
            return;
        }
        // ok chooses the branch; the status is passed only on failure.
        if (ok) {
            callBack.onSuccess(result);
        } else {
            callBack.onFail(status, result);
        }
    }
}
