package com.torvato.sdk.framework.web.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs delayed web tasks (page load timeouts) on the main thread, and cancels them.
 */
public class WebTaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
