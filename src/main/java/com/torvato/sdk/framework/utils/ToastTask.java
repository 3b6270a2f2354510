package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.widget.Toast;

/** A toast of {@link ToastUtil}, shown on the main thread. */
class ToastTask implements Runnable {
    final Context context;
    final String message;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
