package com.torvato.sdk.m.activity;

import android.view.View;

/** The close image of SdkCustomerServiceActivity: closes the activity. */
class CloseClickListener implements View.OnClickListener {
    final SdkCustomerServiceActivity activity;

    CloseClickListener(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
