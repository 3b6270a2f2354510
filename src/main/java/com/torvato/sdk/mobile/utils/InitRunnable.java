/*
 * Deferred startup task posted by SdkInitializer. When it runs, it sets the bridge's enabled flag
 * from the debug constant, then asks the bridge for SDK info using the application context.
 */
package com.torvato.sdk.mobile.utils;

import android.app.Application;

import com.torvato.open.utils.Constants;
import com.torvato.sdk.framework.utils.SdkBridge;

final class InitRunnable implements Runnable {
    final Application application;

    InitRunnable(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        SdkBridge.setEnabled(Constants.isDebug);
        SdkBridge.getSdkInfo(application.getApplicationContext());
    }
}
