/*
 * Shows a short toast from any thread by posting a ToastTask to the main looper; a null context is
 * silently ignored.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a short toast, from any thread.
 */
public class ToastUtil {
    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ToastTask(context, message));
    }
}
