package com.torvato.sdk.demo.app;

import android.view.View;

/** Logout button of the demo: SdkManager.userLogout, answered through the registered logout callback. */
class LogoutClickListener implements View.OnClickListener {
    final IFoxDemoActivity activity;

    LogoutClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sdk.userLogout();
    }
}
