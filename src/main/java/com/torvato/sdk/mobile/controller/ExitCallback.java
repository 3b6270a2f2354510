/*
 * Receives the outcome of the tip shown when authentication is refused. Confirming ends the whole
 * process, and a failure does nothing.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ExitCallback implements ResultCallback {

    final AuthDialogCallback parent;

    /**
     * Ctor.
     *
     * @param dialogCallback the dialog callback
     */
    ExitCallback(AuthDialogCallback dialogCallback)
    {

        parent = dialogCallback;
    }

    @Override
    public void onSuccess()
    {

        // Exit status 0 stops the VM, so no later callback in the pay chain runs.
        System.exit(0);
    }

    @Override
    public void onFail(String result)
    {

    }
}
