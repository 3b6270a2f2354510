/*
 * Reports the outcome of a demo payment as short toasts, reaching the activity through the
 * runnable and its click listener. Cancel and failure append the SDK's result text to a fixed
 * prefix; success shows a fixed message and ignores the returned Bundle.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class PayToastCallback implements SdkResultCallback {
    final PayOrderRunnable owner;

    PayToastCallback(PayOrderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(String result) {
        Toast.makeText(this.owner.owner.activity.getApplicationContext(), StringDecoder.decode("") + result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String result) {
        Toast.makeText(this.owner.owner.activity.getApplicationContext(), StringDecoder.decode("") + result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle data) {
        Toast.makeText(this.owner.owner.activity.getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    }
}
