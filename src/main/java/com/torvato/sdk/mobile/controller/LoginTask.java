package com.torvato.sdk.mobile.controller;

import android.content.Context;

/**
 * Runs the game's login on the platform, on the main thread.
 */
class LoginTask implements Runnable {
    final MsdkController owner;
    final Context activity;

    LoginTask(MsdkController controller, Context loginActivity) {
        this.owner = controller;
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        owner.platform.userLogin(activity);
    }
}
