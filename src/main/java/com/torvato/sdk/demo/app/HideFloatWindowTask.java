package com.torvato.sdk.demo.app;

import android.content.Context;

/** Posted by SdkManager.hideFloatWindow: hides the float window while an SDK dialog is up. */
class HideFloatWindowTask implements Runnable {
    final SdkManager manager;
    final Context context;

    HideFloatWindowTask(SdkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.mainSdk.hideFloatWindow(context);
    }
}
