/*
 * Sits between MainSdk and the app's logout callback: cancel and fail are forwarded unchanged.
 * Success first overwrites the stored token, user name and vname for the manager's context with
 * decoded values and clears SdkManager.loggedIn, then passes the same bundle on.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class UserLogoutCallback implements SdkResultCallback {
    final SdkManager manager;
    final SdkResultCallback callback;

    UserLogoutCallback(SdkManager manager, SdkResultCallback callback)  {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCancel(String msg) {
        callback.onCancel(msg);
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        GameInfo.setUserToken(manager.context, StringDecoder.decode(""));
        GameInfo.setUserName(manager.context,StringDecoder.decode(""));
        GameInfo.setUserVname(manager.context,StringDecoder.decode(""));
        // State is cleared before forwarding, so the app's callback, which may start a user
        // switch, already sees the logged-out state.
        SdkManager.loggedIn = false;
        callback.onSuccess(bundle);
    }
}
