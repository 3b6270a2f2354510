/*
 * Receives the outcome of the exit prompt that IFoxDemoActivity starts on the back key: cancel and
 * fail show a short toast with the message appended, and only success closes the activity.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class ExitActivityCallback implements SdkResultCallback {
    final IFoxDemoActivity activity;

    ExitActivityCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(String msg) {
        Toast.makeText(activity, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.finish();
    }

}
