package com.torvato.sdk.confuse.impl;

import android.os.Bundle;

import com.torvato.sdk.s.app.exit.ExitDialog;

/**
 * The game's exit callback behind {@link ExitDialog}: exit is a success, closing the dialog otherwise a cancel.
 */
class ExitListener implements ExitDialog.ExitCallBack {
    final ExitRunnable runnable;
    final String message;

    ExitListener(ExitRunnable runnable, String message) {
        this.runnable = runnable;
        this.message = message;
    }

    @Override
    public void close() {
        runnable.callback.onCancel(message);
    }

    @Override
    public void exit() {
        runnable.callback.onSuccess(new Bundle());
    }
}
