package com.torvato.sdk.demo.app;

import android.view.View;

/** Login button of the demo: runs the login through LoginRunnable. */
class LoginClickListener implements View.OnClickListener {
    final IFoxDemoActivity activity;

    LoginClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runOnUiThread(new LoginRunnable(this));
    }
}
