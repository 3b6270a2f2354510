package com.torvato.sdk.confuse.action;

import android.app.Activity;
import android.content.Intent;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.s.core.activity.SdkProxyActivity;

/**
 * Opens the SDK's user centre: starts SdkProxyActivity with the user-centre tag, for a result.
 */
public class ActivityAction {
    private final Activity activity;

    public ActivityAction(Activity activity) {
        this.activity = activity;
    }

    public void start(Activity from) {
        Intent intent = new Intent(activity, SdkProxyActivity.class);
        intent.putExtra(StringDecoder.decode(""), SdkProxyActivity.TAG_UCENTER);
        from.startActivityForResult(intent, SdkProxyActivity.CODE_ACTIVITY_REQUEST);
    }
}
