/*
 * Acts as the app's logout listener. SdkManager wraps it in UserLogoutCallback, so by the time
 * onSuccess runs the stored token and names are already overwritten. It then toasts and at once
 * starts a user switch whose result goes to SwitchResultCallback; cancel does nothing.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutSwitchCallback implements SdkResultCallback {
    final IFoxDemoActivity activity;

    LogoutSwitchCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String msg) {

    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        activity.sdk.userSwitch(activity, new SwitchResultCallback(this));
    }
}
