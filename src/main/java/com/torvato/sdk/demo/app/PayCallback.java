/*
 * Holds the context, the order and the game's callback until the pay auth check answers.
 */
package com.torvato.sdk.demo.app;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

/** Answer of SdkManager's pay auth check: passed, the order goes to MainSdk.userPay; refused, the game's callback fails. */
class PayCallback implements ResultCallback {
    final SdkManager manager;
    final Context context;
    final PayInfo payInfo;
    final SdkResultCallback callback;

    PayCallback(SdkManager manager, Context context, PayInfo payInfo, SdkResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.payInfo = payInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The game's callback goes to userPay unchanged, so the game receives the payment's own
        // result.
        manager.mainSdk.userPay(context, payInfo, callback);
    }

    @Override
    public void onFail(String msg) {
        // The float window is brought back before the failure is reported, because the order is
        // not paid.
        manager.resumeFloatWindow(context);
        callback.onFail(msg);
    }
}
