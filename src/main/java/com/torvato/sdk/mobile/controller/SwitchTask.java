package com.torvato.sdk.mobile.controller;

import android.content.Context;

/**
 * Runs the game's account switch on the platform, on the main thread.
 */
class SwitchTask implements Runnable {
    final MsdkController owner;
    final Context activity;

    SwitchTask(MsdkController controller, Context switchActivity) {
        this.owner = controller;
        this.activity = switchActivity;
    }

    @Override
    public void run() {
        owner.platform.userSwitch(activity);
    }
}
