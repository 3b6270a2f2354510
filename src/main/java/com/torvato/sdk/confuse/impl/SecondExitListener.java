package com.torvato.sdk.confuse.impl;

import com.torvato.sdk.s.app.exit.ExitDialogForSecond;

/**
 * The game's exit callback behind {@link ExitDialogForSecond}: exit is a success, closing the dialog otherwise a cancel.
 */
class SecondExitListener extends ExitListener implements ExitDialogForSecond.ExitDialogCallBack {
    SecondExitListener(ExitRunnable runnable, String message) {
        super(runnable, message);
    }
}
