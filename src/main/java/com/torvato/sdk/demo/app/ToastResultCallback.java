/*
 * Receives the result of SdkManager.init from IFoxDemoActivity and shows it as a toast: failure
 * appends the message, while success carries no data and shows a fixed decoded text.
 */
package com.torvato.sdk.demo.app;

import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.ResultCallback;

class ToastResultCallback implements ResultCallback {
    final IFoxDemoActivity activity;

    ToastResultCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    }

}
