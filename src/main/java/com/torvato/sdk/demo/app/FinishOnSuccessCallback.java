/*
 * Result callback for an SDK call made from the demo activity: a cancel or failure shows a short
 * toast of a fixed prefix plus the result text, and a success closes the activity, ignoring the
 * returned Bundle.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class FinishOnSuccessCallback implements SdkResultCallback {
    final FinishHolder owner;

    FinishOnSuccessCallback(FinishHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(String result) {
        Toast.makeText(this.owner.holder.activity, StringDecoder.decode("") + result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String result) {
        Toast.makeText(this.owner.holder.activity, StringDecoder.decode("") + result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle data) {
        this.owner.holder.activity.finish();
    }
}
