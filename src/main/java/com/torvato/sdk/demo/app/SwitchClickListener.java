package com.torvato.sdk.demo.app;

import android.view.View;

/** Switch button of the demo: SdkManager.userSwitch, the result shown by SwitchUserCallback. */
class SwitchClickListener implements View.OnClickListener {
    final IFoxDemoActivity activity;

    SwitchClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sdk.userSwitch(activity, new SwitchUserCallback(activity));
    }
}
