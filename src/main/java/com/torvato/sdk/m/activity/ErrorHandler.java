package com.torvato.sdk.m.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.ToastUtil;

/** A page of SdkCustomerServiceActivity that failed to load (and won't be retried): tells the user and closes. */
class ErrorHandler extends Handler {
    final SdkCustomerServiceActivity activity;

    ErrorHandler(SdkCustomerServiceActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtil.showToast(activity.context, StringDecoder.decode(""));
        activity.finish();
    }
}
