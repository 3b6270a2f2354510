package com.torvato.sdk.demo.app;

import android.content.Context;

/** Posted by SdkManager.resumeFloatWindow: brings the float window back once the SDK dialog has answered. */
class ResumeFloatWindowTask implements Runnable {
    final SdkManager manager;
    final Context context;

    ResumeFloatWindowTask(SdkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.mainSdk.resumeFloatWindow(context);
    }
}
