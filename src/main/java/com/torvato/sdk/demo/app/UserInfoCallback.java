/*
 * Shows a login result for the flow run by LoginRunnable and reaches the activity through the
 * runnable's listener. Cancel and fail toast the message, and success toasts four bundle strings
 * separated by decoded labels.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class UserInfoCallback implements SdkResultCallback {
    final LoginRunnable owner;

    UserInfoCallback(LoginRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(String msg) {
        Toast.makeText(owner.listener.activity, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(owner.listener.activity, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The activity is reached only through owner.listener, so both links must be set before
        // any result arrives.
        Toast.makeText(owner.listener.activity, StringDecoder.decode("") + bundle.getString(StringDecoder.decode("")) + StringDecoder.decode("")
                + bundle.getString(StringDecoder.decode("")) + StringDecoder.decode("") + bundle.getString(StringDecoder.decode("")) + StringDecoder.decode("")
                + bundle.getString(StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
    }
}
