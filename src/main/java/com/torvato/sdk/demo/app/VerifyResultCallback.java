/*
 * Only logs the verification outcome under SdkManager's class name; nothing is passed back to any
 * caller.
 */
package com.torvato.sdk.demo.app;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.utils.Logger;

/** Result of SdkManager.verify, the real-name verification opened on request: logged. */
class VerifyResultCallback implements ResultCallback {
    final SdkManager manager;

    VerifyResultCallback(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        Logger.log(SdkManager.class.getName(), StringDecoder.decode(""));
    }

    @Override
    public void onFail(String msg) {
        // The failure message is appended to a fixed decoded prefix.
        Logger.log(SdkManager.class.getName(), StringDecoder.decode("") + msg);
    }
}
