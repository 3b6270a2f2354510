package com.torvato.sdk.demo.app;

import android.view.View;

/** Pay button of the demo: builds and pays the demo order through PayOrderRunnable. */
class PayClickListener implements View.OnClickListener {
    final IFoxDemoActivity activity;

    PayClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runOnUiThread(new PayOrderRunnable(this));
    }
}
