package com.torvato.sdk.confuse.login;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/**
 * The login pages' result: a login closes the dialog and goes to the caller's callback; a failure is shown and the
 * dialog stays open for another try; a cancel closes the dialog and is passed on.
 */
class InternalResultCallback implements SdkResultCallback {
    final LoginContainer container;

    InternalResultCallback(LoginContainer container) {
        this.container = container;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        container.dismissLoginDialog();
        container.getResultCallback().onSuccess(bundle);
    }

    @Override
    public void onFail(String msg) {
        container.showToast(msg);
    }

    @Override
    public void onCancel(String msg) {
        container.dismissLoginDialog();
        container.getResultCallback().onCancel(msg);
    }
}
